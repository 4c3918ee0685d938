// Stand-in for the preload cache's removal job: runs a persistent task, removing cache entries and
// their template rows, then reports success (job type 1) so the caller's callback hears of it.
package com.bytedance.news.preload.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

class PersistentJob extends AbsJob {
    Future<?> future;

    PersistentJob(Action action, Dispatcher dispatcher) {
        super(action, dispatcher);
    }

    @Override
    public void run() {
        PersistentTask task = ((TemplateAction) mAction).getPersistentTask();
        if (task.taskType == 1) {
            task.cache.delete(mAction.getKey());
        } else {
            TemplateDbManager.TemplateDataDao dao = TemplateDbManager.getInstance(
                    TTPreload.getInstance().getContext()).templateDataDao();
            List<TemplateData> rows = new ArrayList<>();
            if (task.tags == null || task.tags.isEmpty()) {
                rows.addAll(task.key == null ? dao.getDatasById(task.templateId)
                        : dao.getDatasByKeyWithoutTag(task.templateId, task.key));
            } else {
                for (String tag : task.tags) {
                    rows.addAll(task.key == null ? dao.getDatasByTag(task.templateId, tag)
                            : dao.getDatasByKey(task.templateId, tag, task.key));
                }
            }
            for (TemplateData row : rows) {
                task.cache.delete(new TemplateKey(Util.generateKey(row.getTemplateId(),
                        row.getTemplateTag(), row.getTemplateKey())));
                task.cache.delete(new TemplateKey(row.getRequestKey()));
            }
            dao.delete(rows);
        }
        mAction.setJobType(1);
        mDispatcher.dispatchSuccess(mAction);
    }
}
