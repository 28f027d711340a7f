/*
 * Reopens the text input from the preview by copying the preview's text into it, showing the
 * dialog and hiding the tab panel. It also increments editMode so that the next Done edits.
 */
package app.editor.fragments;

import android.view.View;

public class EditTextClickListener implements View.OnClickListener {
    public EditTextClickListener(AddTextFragment fragment) {
    }

    @Override
        public void onClick(View view) {
            String text = String.valueOf(AddTextFragment.textPreview.getText());
            AddTextFragment.dialogLayout.setVisibility(View.VISIBLE);
            AddTextFragment.adapterContainer.setVisibility(View.GONE);
            AddTextFragment.addImage.setVisibility(View.GONE);
            AddTextFragment.textInput.setText(text);
            AddTextFragment.editMode++;
        }


}
