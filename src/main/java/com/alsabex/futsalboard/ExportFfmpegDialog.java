/*
 * A title-less dialog with one text line that the owning code updates to report ffmpeg export
 * progress.
 */
package com.alsabex.futsalboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

public class ExportFfmpegDialog extends Dialog
{
    private final MainActivity mainActivity;
    private TextView twProgres;

    public ExportFfmpegDialog(MainActivity mainActivity)
    {
        super(mainActivity);

        this.mainActivity = mainActivity;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exportffmpeg);

        twProgres = findViewById(R.id.twExportFfmpegDialog);
    }

    /**
     * twProgres is only assigned in onCreate, so this works only after the dialog has been
     * created, for example by show().
     */
    public void setTwProgres(String text)
    {
        twProgres.setText(text);
    }

}
