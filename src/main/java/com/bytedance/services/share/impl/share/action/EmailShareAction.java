/*
 * Sends the title as the email subject and the text as the body through an ACTION_SEND chooser. An
 * extra URI, when present, is attached as a stream. It returns false when the chooser cannot be
 * started.
 */
package com.bytedance.services.share.impl.share.action;

import android.content.Context;
import android.content.Intent;

import com.bytedance.services.share.api.entity.ShareCoreContent;

public class EmailShareAction implements IShareAction {
    private Context mContext;

    public EmailShareAction(Context context) {
        mContext = context;
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        if (mContext == null || content == null) {
            return false;
        }

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        emailIntent.putExtra(Intent.EXTRA_TEXT, content.getText());

        // The message/rfc822 type narrows the chooser toward email apps.
        emailIntent.setType("message/rfc822");
        if (content.getExtraUri() != null) {
            emailIntent.putExtra(Intent.EXTRA_STREAM, content.getExtraUri());
        }

        // Any exception from startActivity is swallowed and reported as false.
        try {
            mContext.startActivity(Intent.createChooser(emailIntent, ""));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
