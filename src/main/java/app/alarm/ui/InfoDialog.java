/*
 * Builds the content of two app dialogs in one Dialog subclass: each constructor fixes kind, owner
 * and theme, and onCreate switches on kind. Kind 1, made for a TermsDialogFragment, lists
 * permissions from the string array whose resource id is the fragment's "id" argument, beside
 * privacy-policy, cancel and agree buttons. Kind 0, made for a FinishDialog, checks the host
 * ActivityMain's native ad: with one it fills the ad template and flags the ad as displayed;
 * without one it shows a thank-you text, two developer buttons and a randomly chosen house ad.
 * Both kinds hand cancel to DialogCancelListener and their agree or finish button to
 * DialogClickListener with the owning fragment.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fi1;

import java.util.Arrays;
import java.util.Random;

import app.util.TalkingAlarmUtils;
import com.google.android.gms.ads.nativead.NativeAd;
import app.alarm.tuple.ValuePair;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivityMain;
import net.raltatia.talking_alarm.ui.TemplateView;

public final class InfoDialog extends Dialog {
    /**
     * Matches the kind set by the FinishDialog constructor; the terms constructor uses 1.
     */
    public static final int KIND_DEFAULT;
    public final int kind;
    /**
     * onCreate casts this back to TermsDialogFragment or FinishDialog according to kind, so kind
     * and owner must be set together, as each constructor does.
     */
    public final DialogFragment owner;

    static {
        KIND_DEFAULT = 0;
    }

    public InfoDialog(TermsDialogFragment termsDialogFragment, FragmentActivity activity) {
        // Kind 1 always uses the standard theme, whatever the orientation.
        super(activity, R.style.MyAlertDialogTheme);
        this.kind = 1;
        this.owner = termsDialogFragment;
    }

    public InfoDialog(FinishDialog finishDialog, FragmentActivity activity) {
        // Portrait gets the full-width theme; every other orientation gets the standard theme.
        super(activity, finishDialog.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? R.style.MyAlertDialogTheme_FullWidth : R.style.MyAlertDialogTheme);
        // Kind 0 sends onCreate to its default branch.
        this.kind = 0;
        this.owner = finishDialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int kind = this.kind;
        DialogFragment owner = this.owner;
        switch (kind) {
            case 1: {
                super.onCreate(bundle);
                this.setContentView(R.layout.dialog_permissions);
                View privacyPolicyButton = this.findViewById(R.id.b_privacy_policy);
                TermsDialogFragment termsDialogFragment = (TermsDialogFragment) owner;
                privacyPolicyButton.setOnClickListener(v -> openPrivacyPolicy(termsDialogFragment));
                this.findViewById(R.id.b_cancel)
                        .setOnClickListener(new DialogCancelListener(this, 0));
                // Agree goes to DialogClickListener type 3 with both the fragment and this dialog,
                // while cancel needs only the dialog.
                this.findViewById(R.id.b_agree).setOnClickListener(new DialogClickListener(termsDialogFragment, this, 3));
                RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_main);
                // The item count depends on which array is chosen, so the fixed-size optimization
                // stays off.
                recyclerView.setHasFixedSize(false);
                FragmentActivity layoutActivity = termsDialogFragment.activity;
                if (layoutActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(layoutActivity));
                FragmentActivity activity = termsDialogFragment.activity;
                if (activity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments; an absent "id" reads as 0, which names no string array, so loading it
                // fails.
                String[] items = recyclerView.getResources().getStringArray(termsDialogFragment.requireArguments().getInt("id"));
                fi1.f(items, "getStringArray(...)");
                recyclerView.setAdapter(new PermissionListAdapter(activity, items));
                return;
            }
            default: {
                super.onCreate(bundle);
                FinishDialog finishDialog = (FinishDialog) owner;
                FragmentActivity activity = finishDialog.hostActivity;
                if (activity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                // The host must be an ActivityMain or this cast fails; a null nativeAd selects the
                // ad-free layout.
                NativeAd nativeAd = ((ActivityMain) activity).nativeAd;
                if (nativeAd == null) {
                    this.setContentView(R.layout.dialog_finish_no_ad);
                    TextView thanksView = (TextView) this.findViewById(R.id.tv_thanks);
                    String thanksFormat = finishDialog.getString(R.string.msg_thanks);
                    fi1.f(thanksFormat, "getString(...)");
                    // The app name fills the single placeholder of msg_thanks; copyOf with length
                    // 1 keeps the one-element argument array as it is.
                    String thanks = String.format(thanksFormat, Arrays.copyOf(new Object[]{finishDialog.getString(R.string.app_name)}, 1));
                    fi1.f(thanks, "format(...)");
                    thanksView.setText(thanks);
                    // Both arrays need at least two items, since indexes 0 and 1 are read for the
                    // two buttons; each listener gets the whole values array plus its own index.
                    String[] developerEntries = finishDialog.getResources().getStringArray(R.array.developer_entries);
                    fi1.f(developerEntries, "getStringArray(...)");
                    String[] developerValues = finishDialog.getResources().getStringArray(R.array.developer_values);
                    fi1.f(developerValues, "getStringArray(...)");
                    AppCompatButton westButton = (AppCompatButton) this.findViewById(R.id.b_west_hino);
                    westButton.setText(developerEntries[0]);
                    westButton.setOnClickListener(new ValueCopyClickListener(finishDialog, developerValues, 0));
                    AppCompatButton eastButton = (AppCompatButton) this.findViewById(R.id.b_raltatia);
                    eastButton.setText(developerEntries[1]);
                    eastButton.setOnClickListener(new ValueCopyClickListener(finishDialog, developerValues, 1));
                    ImageView adImage = (ImageView) this.findViewById(R.id.iv_my_ad);
                    // Only a layout that includes iv_my_ad shows the house ad; otherwise this
                    // block is skipped.
                    if (adImage != null) {
                        String[] myAds = finishDialog.getResources().getStringArray(R.array.my_ad);
                        fi1.f(myAds, "getStringArray(...)");
                        // nextInt needs a positive bound, so my_ad must hold at least one item;
                        // the index lies in 0 to length-1.
                        int index = new Random().nextInt(myAds.length);
                        ValuePair adPair;
                        // Index 0 maps to my_ad1, 1 to my_ad2 and every higher index to my_ad3,
                        // while the label always comes from myAds[index]; with three items and
                        // index 2 the pair is my_ad3 and myAds[2].
                        if (index != 0) {
                            if (index != 1) {
                                Integer drawable = R.drawable.my_ad3;
                                String label = myAds[index];
                                adPair = new ValuePair(drawable, label);
                            } else {
                                Integer drawable = R.drawable.my_ad2;
                                String label = myAds[index];
                                adPair = new ValuePair(drawable, label);
                            }
                        } else {
                            Integer drawable = R.drawable.my_ad1;
                            String label = myAds[index];
                            adPair = new ValuePair(drawable, label);
                        }
                        // first holds the drawable id as an Integer, unboxed through Number; the
                        // whole pair then goes to the click listener.
                        adImage.setImageResource(((Number) adPair.first).intValue());
                        adImage.setOnClickListener(new DialogClickListener(finishDialog, adPair, 0));
                    }
                } else {
                    this.setContentView(R.layout.dialog_finish);
                    TemplateView templateView = (TemplateView) this.findViewById(R.id.ad_template);
                    templateView.setStyles(new TemplateStyle());
                    templateView.setNativeAd(nativeAd);
                    // Set only on this branch, so it records that the native ad was actually
                    // placed in a view.
                    finishDialog.adDisplayed = true;
                }
                // Both layouts must contain b_evaluate, b_cancel and b_finish, since these lookups
                // run after either branch and a missing view throws NullPointerException; evaluate
                // opens the store page for the host's own package.
                this.findViewById(R.id.b_evaluate)
                        .setOnClickListener(v -> TalkingAlarmUtils.openAppMarketPage(activity, activity.getPackageName()));
                this.findViewById(R.id.b_cancel)
                        .setOnClickListener(new DialogCancelListener(this, 0));
                this.findViewById(R.id.b_finish).setOnClickListener(new DialogClickListener(finishDialog, this, 1));
                return;
            }
        }
    }

    /**
     * プライバシーポリシーのページをブラウザで開きます。
     */
    private static void openPrivacyPolicy(TermsDialogFragment termsDialogFragment) {
        // The URL comes from the url_privacy_policy string; NEW_TASK together with CLEAR_TASK
        // starts the viewer in a fresh task.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsDialogFragment.getString(R.string.url_privacy_policy)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            termsDialogFragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
