package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.data.TaskDetailData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Callers choose between the task list, a task's details and performing a task.
 */
public class TaskModel extends BaseApiModel {

    public TaskModel(n<TaskData> subscriber, String status) {
        super();
        subscription = apiService.getTasks(status).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    public TaskModel(n<TaskDetailData> subscriber, int id) {
        super();
        subscription = apiService.getTaskDetail(id).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The parameters arrive as (id, task), but doTask receives them as (task, id).
     */
    public TaskModel(n<MessageData> subscriber, int id, String task) {
        super();
        subscription = apiService.doTask(task, id).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
