package net.evlafen.app.api.model;

import java.util.Map;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.UploadAttachData;

import okhttp3.RequestBody;
import rx.android.schedulers.a_2;
import rx.n;
import rx.schedulers.c_2;

/**
 * Uploads are multipart. The file, the form hash and the extra post parts are already built as
 * RequestBody values.
 */
public class UploadAttachModel extends BaseApiModel {

    public UploadAttachModel(n<UploadAttachData> subscriber, RequestBody file, RequestBody formHash, int fid, Map<String, RequestBody> post) {
        super();
        subscription = apiService.uploadAttach(file, formHash, fid, post).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.DataMapper<>()).o5(subscriber);
    }

    /**
     * Deleting an attachment only needs the tid and aid.
     */
    public UploadAttachModel(n<MessageData> subscriber, int tid, int aid) {
        super();
        subscription = apiService.deleteAttach(tid, aid).t5(c_2.e()).H6(c_2.e()).F3(a_2.c()).Z2(new ApiClient.MessageMapper<>()).o5(subscriber);
    }
}
