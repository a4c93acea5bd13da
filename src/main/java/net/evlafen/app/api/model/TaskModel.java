/*
 * Lists tasks by status, loads one task's details, or performs an action on a task. Each is a
 * request started in the constructor, with results delivered on the Android main thread.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.data.TaskDetailData;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TaskModel extends BaseApiModel {

    /**
     * The status string is forwarded unchanged to getTasks.
     */
    public TaskModel(Subscriber<TaskData> subscriber, String status) {
        super();
        subscription = apiService.getTasks(status).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    public TaskModel(Subscriber<TaskDetailData> subscriber, int id) {
        super();
        subscription = apiService.getTaskDetail(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The parameters arrive as (id, task), but doTask receives them as (task, id).
     */
    public TaskModel(Subscriber<MessageData> subscriber, int id, String task) {
        super();
        subscription = apiService.doTask(task, id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new MessageMapper<>()).subscribe(subscriber);
    }
}
