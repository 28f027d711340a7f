/*
 * Full-screen dialog that asks the user to pick 8 images for a lyrical video, with one button that
 * closes it. The description is built from coloured spans. The button uses DismissClickListener,
 * which dismisses the Dialog stored in the public dialog field.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Objects;

import brarimex.lipsync.wombo.R;

@SuppressLint("ValidFragment")
public class SelectionDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog and read by DismissClickListener on click.
     */
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before setContentView; the framework throws if content has
        // already been added.
        Objects.requireNonNull(dialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.hpmagic_dialog_selection);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Cutout mode exists only from API 28 (P).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            // Hide the navigation bar in sticky immersive mode
            dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both views come from hpmagic_dialog_selection, so the layout must be set first.
        TextView dismissButton =  dialog.findViewById(R.id.iv_button);
        TextView descriptionText = dialog.findViewById(R.id.tv_discription);
        // Three pieces appended in order give "Please Select Total 8 Images To make Lyrical Video
        // ". Each span covers its whole piece: the first and third are in #FF1275, and "8 Images "
        // is in #000000.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString str1 = new SpannableString("Please Select Total ");
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1275")), 0, str1.length(), 0);
        builder.append(str1);
        SpannableString str2= new SpannableString("8 Images ");
        str2.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, str2.length(), 0);
        builder.append(str2);
        SpannableString str3= new SpannableString("To make Lyrical Video ");
        str3.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1275")), 0, str3.length(), 0);
        builder.append(str3);

        // BufferType.SPANNABLE stores the text as a Spannable, which keeps the colour spans.
        descriptionText.setText(builder, TextView.BufferType.SPANNABLE);
        //set up button listener
        dismissButton.setOnClickListener(new DismissClickListener(this));

        return dialog;
    }




}
