/*
 * Shows a title-less dialog offering two ways to export one animation, identified by the id and
 * name passed in by the caller. The video button builds a fresh Export, renders the animation to
 * video, then closes both the calling AnimaceDialog and this dialog. The other button reuses the
 * Export made in onCreate and closes only this dialog.
 */
package com.alsabex.futsalboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class ExportAnimationDialog extends Dialog
{
    private final AnimaceDialog animaceDialog;
    private final MainActivity mainActivity;
    private final int id;
    private final String name;
    private Export export;

    public ExportAnimationDialog(MainActivity mainActivity, int id, String name, AnimaceDialog animaceDialog)
    {
        super(mainActivity);

        this.mainActivity = mainActivity;
        this.id = id;
        this.name = name;
        this.animaceDialog = animaceDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exportanimation);

        Button btnExportAnimationVideo;
        Button btnExportAnimationTba;

        btnExportAnimationVideo = findViewById(R.id.btnExportAnimationVideo);
        btnExportAnimationTba = findViewById(R.id.btnExportAnimationTba);


        // Created here so the second button has an Export ready; each video click replaces it with
        // a new one.
        export = new Export(mainActivity);

        btnExportAnimationVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                export = new Export(mainActivity);
                export.exportAnimationToVideo(id, name);
                animaceDialog.dismiss(); // zavru animaceDialog
                dismiss(); //zavru aktualni dialog.
            }
        });

        btnExportAnimationTba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                export.exportAnimation(id,name);
                 dismiss();
            }
        });
    }
}
