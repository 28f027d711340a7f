/*
 * Full-screen transparent loading dialog with a close button that dismisses it, built on the
 * framework android.app.DialogFragment. onCreateDialog lays out hpmagic_dialog_loading and sets up
 * the window as the other dialogs here do. If the arguments carry a non-empty "adsText", that
 * string is shown in the layout's text view.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import brarimex.lipsync.wombo.R;

@SuppressLint("ValidFragment")
public class LoadingDialogFragment extends DialogFragment {

    public Dialog dialog;
    public ImageView closeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){

        // super.onCreateDialog supplies the Dialog and the layout is set on it afterwards, so the
        // findViewById for the close button has to follow setContentView.
        dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.hpmagic_dialog_loading);
        closeButton = dialog.findViewById(R.id.cancle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen with no dim behind it.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Cutout mode is an API 28 (P) field, hence the check.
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

        //set up button listener
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        try {
            // With no arguments Bundle, getArguments() returns null and the outer catch skips this
            // block, leaving the layout's own text. A missing or empty adsText also leaves it
            // unchanged.
            if(getArguments().getString("adsText")!=null && !getArguments().getString("adsText").equalsIgnoreCase("")) {
                try {

                    TextView tv = dialog.findViewById(R.id.text);
                    tv.setText(getArguments().getString("adsText"));

                } catch (Exception e){
                    e.printStackTrace();
                }
               
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return dialog;
    }

}
