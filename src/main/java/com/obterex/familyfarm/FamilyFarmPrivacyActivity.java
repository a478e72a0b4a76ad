/*
 * Gates startup on a privacy agreement that LocalStorageUtils stores. On a first run, the
 * agreement text is loaded as HTML from an asset and shown in a dialog that cannot be dismissed,
 * with agree and disagree buttons. Agreeing saves the choice and starts FamilyFarmCN with extras
 * that describe how the agreement was reached. Disagreeing saves false and ends the process, so
 * the dialog appears again on the next launch. When agreement is already stored, the dialog is
 * skipped and the same path as agreeing runs at once.
 */
package com.obterex.familyfarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.centurygame.sdk.utils.LocalStorageUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FamilyFarmPrivacyActivity extends Activity {
    /**
     * Stored status read once in onCreate, used later to tell FamilyFarmCN whether agreement was
     * given just now.
     */
    private boolean m_agreementStatusOnStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_agreementStatusOnStart = LocalStorageUtils.getPrivacyAgreementStatus(this);
        if (!m_agreementStatusOnStart) {
            final StringBuffer fileDataStringBuffer = new StringBuffer();

            // The resources close in reverse order when the block ends; any read error is
            // swallowed, leaving the buffer partial or empty.
            try (InputStream inputStream = getAssets().open("dd_privacy.txt");
                 InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

                String tmpReadString = null;
                while ((tmpReadString = bufferedReader.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them; any line breaks must come from HTML markup in the asset.
                    fileDataStringBuffer.append(tmpReadString);
                }
            } catch (Exception e) {
            }

            TextView tv = new TextView(this);
            tv.setPadding(50, 50, 50, 20);
            // Lets links inside the HTML text respond to taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // An empty or unreadable asset gives an empty text view, so the dialog shows only its
            // two buttons.
            tv.setText(Html.fromHtml(TextUtils.isEmpty(fileDataStringBuffer.toString()) ? "" : fileDataStringBuffer.toString()));
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(tv)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onAlertDialogReturn(true);
                        }
                    }).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _onAlertDialogReturn(false);
                        }
                    }).setCancelable(false).create();
            // Copies the dialog window's attributes to widen it to full width while keeping its
            // height fitted to content; the copy is applied after show().
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(alertDialog.getWindow().getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            alertDialog.show();
            alertDialog.getWindow().setAttributes(lp);
        } else {
            // Already agreed: the true status is saved again and FamilyFarmCN starts with its
            // agree-click extra false.
            _onAlertDialogReturn(true);
        }
    }

    /**
     * The choice is saved before acting on it. For example, on a first run the stored status is
     * false, so agreeing sends isClickAgreeFromPrivacyActivity=true; on later runs the stored
     * status is true, which sends false.
     */
    private void _onAlertDialogReturn(boolean userAgree) {
        LocalStorageUtils.setPrivacyAgreementStatus(FamilyFarmPrivacyActivity.this, userAgree);
        if (!userAgree) {
            // Ends the whole process with status -1 instead of finishing only this activity.
            System.exit(-1);
        } else {
            //jump activity_2, and send agree info. to activity_2
            Intent intent = new Intent(FamilyFarmPrivacyActivity.this, FamilyFarmCN.class);
            intent.putExtra("isFromPrivacyActivity", true);
            intent.putExtra("isClickAgreeFromPrivacyActivity", !m_agreementStatusOnStart);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
