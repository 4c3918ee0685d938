/*
 * Updates a text view from download status messages on the event bus, taking labels from a
 * DownloadStatusText and, when the view is a VanGoghDownloadProgressView, also setting its status
 * and progress. Messages whose what is not 1000 are ignored; arg1 selects the label and arg2
 * carries progress, with -1 meaning none.
 */
package com.ss.android.vangogh.views.text;

import android.os.Message;
import android.widget.TextView;

import com.ss.android.vangogh.VanGoghEventBus;
import com.ss.android.vangogh.views.download.VanGoghDownloadProgressView;

public class DownloadStatusChangeCallback implements VanGoghEventBus.VanGoghCallback {

  private TextView mTextView;
  private DownloadStatusText mDownloadStatusText;

  public DownloadStatusChangeCallback(TextView textView, DownloadStatusText downloadStatusText) {
    mTextView = textView;
    mDownloadStatusText = downloadStatusText;
  }

  /**
   * An arg1 outside 1001 to 1007 changes nothing; 1002 only sets startText and leaves a progress
   * view's status as it was.
   */
  @Override public void run(Message msg) {
    if(msg.what != 1000) {
      return;
    }
    boolean isProgressView = false;
    if(mTextView instanceof VanGoghDownloadProgressView) {
      isProgressView = true;
    }
    switch (msg.arg1) {
      case 1001: {
        mTextView.setText(mDownloadStatusText.idleText);
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.IDLE);
        }
        break;
      }
      case 1002: {
        mTextView.setText(mDownloadStatusText.startText);
        break;
      }

      case 1003: {
        // A percentage is appended only when progress is present and noProgress is false:
        // activeText "Loading " with arg2 42 shows "Loading 42%".
        if(msg.arg2 != -1 && !mDownloadStatusText.noProgress) {
          mTextView.setText(mDownloadStatusText.activeText + msg.arg2 + '%');
        } else {
          mTextView.setText(mDownloadStatusText.activeText);
        }
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.DOWNLOADING);
          // The bar still receives the progress when noProgress keeps the percentage out of the
          // text.
          if(msg.arg2 != -1) {
            ((VanGoghDownloadProgressView) mTextView).setProgressInt(msg.arg2);
          }
        }
        break;
      }

      case 1004: {
        if(msg.arg2 != -1 && !mDownloadStatusText.noProgress) {
          mTextView.setText(mDownloadStatusText.pausedText + msg.arg2 + '%');
        } else {
          mTextView.setText(mDownloadStatusText.pausedText);
        }
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.DOWNLOADING);
          if(msg.arg2 != -1) {
            ((VanGoghDownloadProgressView) mTextView).setProgressInt(msg.arg2);
          }
        }
        break;
      }

      case 1005: {
        mTextView.setText(mDownloadStatusText.failText);
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.IDLE);
        }
        break;
      }

      case 1006: {
        mTextView.setText(mDownloadStatusText.installedText);
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.FINISH);
        }
        break;
      }

      case 1007: {
        mTextView.setText(mDownloadStatusText.finishedText);
        if(isProgressView) {
          ((VanGoghDownloadProgressView) mTextView).setStatus(VanGoghDownloadProgressView.Status.FINISH);
        }
        break;
      }
    }
  }
}
