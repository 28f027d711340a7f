package app.editor;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import support.fragment.dialog.BaseDialogFragment;

import brarimex.lipsync.wombo.R;

/**
 * Dialog that takes typed text and adds it as a text sticker in the host editor activity.
 */
public class TextDialogFragment extends BaseDialogFragment {
    public ImageView cancelIcon;
    public ImageView doneIcon;
    public EditText textField;
    public zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity editorActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        style = 2;
        theme = android.R.style.Theme_Panel;
        theme = android.R.style.Theme_Holo_Light;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hpactivity_textdialog, container, false);
        // Throws ClassCastException if the host is not jpMagicPhotoEditorActivity.
        editorActivity = (jpMagicPhotoEditorActivity) getActivity();
        textField = (EditText) view.findViewById(R.id.ed_add_text);
        doneIcon = (ImageView) view.findViewById(R.id.iv_done_text);
        cancelIcon = (ImageView) view.findViewById(R.id.iv_cancel_text);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInternal(false, false);
            }
        });

        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p_view) {
                String _text = textField.getText().toString();
                Log.d("textview","textview-- "+_text);
                // Empty input keeps the dialog open and shows an inline error. Whitespace-only
                // text is not empty, so it is accepted.
                if (_text != null && !_text.equalsIgnoreCase("") && !_text.isEmpty()) {
                    editorActivity.addTextSticker(_text);
                    // The field is cleared and its background reset before dismissing, so a reused
                    // view starts blank.
                    textField.setText("");
                    textField.setBackgroundColor(Color.TRANSPARENT);
                    dismissInternal(false, false);
                } else {
                    textField.setError("Please enter text ");
                }
            }
        });
        return view;
    }


}
