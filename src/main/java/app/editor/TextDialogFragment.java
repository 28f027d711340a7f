/*
 * Shows a frameless dialog with a text field, a done icon and a cancel icon. Done sends non-empty
 * input to the hosting photo editor activity as a text sticker, clears the field and closes; empty
 * input shows an error and leaves the dialog open. The host must be jpMagicPhotoEditorActivity,
 * because the view setup casts the activity to that type.
 */
package app.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import brarimex.lipsync.wombo.R;

public class TextDialogFragment extends DialogFragment {
    public ImageView cancelIcon;
    public ImageView doneIcon;
    public EditText textField;
    public zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity editorActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame and uses the platform Holo Light theme for its content.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hpactivity_textdialog, container, false);
        // Throws ClassCastException under any other host activity; the reference is kept for the
        // done handler.
        editorActivity = (jpMagicPhotoEditorActivity) getActivity();
        textField = view.findViewById(R.id.ed_add_text);
        doneIcon = view.findViewById(R.id.iv_done_text);
        cancelIcon = view.findViewById(R.id.iv_cancel_text);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textField.getText().toString();
                Log.d("textview","textview-- "+text);
                // Nothing trims the input, so whitespace-only text passes this check and becomes a
                // sticker.
                if (text != null && !text.equalsIgnoreCase("") && !text.isEmpty()) {
                    editorActivity.addTextSticker(text);
                    // The field is cleared before dismissing, so reopening this same instance
                    // starts empty.
                    textField.setText("");
                    textField.setBackgroundColor(Color.TRANSPARENT);
                    dismiss();
                } else {
                    // The error shows on the field and the dialog stays open for another try.
                    textField.setError("Please enter text ");
                }
            }
        });
        return view;
    }


}
