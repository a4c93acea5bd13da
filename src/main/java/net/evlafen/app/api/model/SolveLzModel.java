package net.evlafen.app.api.model;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.SolveLzData;

import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * All constructors take tid and pid. The other parameters choose which request is sent.
 */
public class SolveLzModel extends BaseApiModel {

    public SolveLzModel(n<MessageData> subscriber, int tid, int pid) {
        super();
        subscription = apiService.getSolveStatus(tid, pid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The cssolve value is never read. It only separates this overload from the status request
     * with the same tid and pid.
     */
    public SolveLzModel(n<SolveLzData> subscriber, int tid, int pid, boolean cssolve) {
        super();
        subscription = apiService.confirmSolveLz(tid, pid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * The type and cssmessage are sent unchanged to selectCssolve.
     */
    public SolveLzModel(n<MessageData> subscriber, int tid, int pid, int type, String cssmessage) {
        super();
        subscription = apiService.selectCssolve(tid, pid, type, cssmessage).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }

    /**
     * The subscriber comes last here so this signature differs from the status request.
     */
    public SolveLzModel(int tid, int pid, n<MessageData> subscriber) {
        super();
        subscription = apiService.removeCssolve(tid, pid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
