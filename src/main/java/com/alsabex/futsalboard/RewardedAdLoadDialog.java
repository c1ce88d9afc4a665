/*
 * Shows a title-less loading dialog while a rewarded ad is fetched, then closes itself. Creating
 * the dialog starts the load; on success the ad is shown over the main activity, and an earned
 * reward is only logged. On failure the stored ad is cleared. Both outcomes dismiss the dialog.
 */
package com.alsabex.futsalboard;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoadDialog extends Dialog
{
    final private String TAG = "RewardedAdLoadDialog";
    private RewardedAd mRewardedAd;

    private final MainActivity mainActivity;
    private final RewardedAdLoadDialog rewardedAdLoadDialog;

    public RewardedAdLoadDialog(MainActivity mainActivity )
    {
        super(mainActivity);

        this.mainActivity = mainActivity;
        // Kept so the anonymous callbacks can dismiss the dialog, since inside them "this" is the
        // callback object.
        this.rewardedAdLoadDialog = this;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rewardedadload);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load runs asynchronously: onCreate returns at once, and the dialog stays up until
        // one of the callbacks fires.
        RewardedAd.load(mainActivity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mRewardedAd = null;
                        rewardedAdLoadDialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                        if (mRewardedAd != null)
                           mRewardedAd.show(mainActivity, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    Log.d(TAG, "The user earned the reward.");
                                }
                            });

                        // Runs right after show() starts the ad, not when the ad is closed, so the
                        // dialog is gone while the ad plays.
                        rewardedAdLoadDialog.dismiss();
                    }
                });


    }
}
