// Stand-in for the feed SDK's dislike/report dialog item: a feed item that hands the dialog its params.
package com.ss.android.article.base.feature.feed.docker;

import com.ss.android.article.base.feature.report.model.DialogParamsModel;

public interface IDialogParamsItem {

    DialogParamsModel getDialogParamsModel();
}
