/*
 * Presents a visit journal detail screen from two sources: server replies and a local SQLite draft
 * store. Server replies reach processData, which picks the Gson type for each request code,
 * unwraps the BaseJsonBean and passes the payload to one matching view callback, or reports it as
 * empty. executeFile builds a multipart upload and posts it through Retrofit. On the main thread
 * it sends code 0 replies back into processData, code 100 replies to a login prompt, and other
 * codes to an error message. queryLocalCraft and deleteJournalDraft work on drafts keyed by their
 * millisecond time, on a background thread, and post results through the activity's UI thread.
 */
package com.ralvobex.crm.presenter.work;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.JournalMarkBean;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.ReplyDataBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.db.CrmSQLiteOpenHelper;
import com.ralvobex.crm.network.GetRequestInterface;
import com.ralvobex.crm.network.RetrofitHelper;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.activity.work.VisitJournalDetailActivity;
import com.ralvobex.crm.ui.viewinterface.work.VisitJournalDetailView;
import com.torvetec.common.dataparse.model.BaseJsonBean;
import com.torvetec.common.utlil.LogUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VisitJournalDetailPresenter extends BasePresenter<VisitJournalDetailView> {

    @Override
    protected void processData(String response, int requetCode) {
        // A null view means the screen is gone, so the reply is dropped without any callback.
        VisitJournalDetailView view = getView();
        if (view == null) {
            return;
        }

        // Each branch pairs a request code with the exact generic type Gson must build. Code 25
        // reports success without parsing the body, and a code matching no branch is ignored.
        if (requetCode == 26) {//拜访审核记录详情
            // The anonymous TypeToken subclass keeps the generic argument at runtime, so the
            // payload comes back as a VisitJournalAuditEntity and the cast below holds.
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            });
            // A null bean and a null payload are both reported through onDataEmpty with the same
            // request code, so the view cannot tell them apart.
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            VisitJournalAuditEntity mData = (VisitJournalAuditEntity) baseJsonBean.getData();
            if (mData == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            view.onGetVisitAuditDetail(mData);
        } else if (requetCode == 31) {
            //获取拜访操作回复列表
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<List<ReplyDataBean>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            // This is an unchecked cast that relies on the TypeToken above. Unlike the member
            // branch, an empty reply list still reaches onGetCommentList.
            List<ReplyDataBean> mData = (List<ReplyDataBean>) baseJsonBean.getData();
            if (mData == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            view.onGetCommentList(mData);
        } else if (requetCode == 30) {
            //提交回复意见
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<ReplyDataBean>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            // The submitted reply is handed back as one bean, so the view can add it without
            // reloading the list.
            ReplyDataBean mData = (ReplyDataBean) baseJsonBean.getData();
            if (mData == null) {
                view.onDataEmpty(requetCode);
                return;
            }
            view.onSubmitCommentOk(mData);
        } else if (requetCode == 34) {
            //获取成员
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            List<MemberEntity> mData = (List<MemberEntity>) baseJsonBean.getData();
            // Here an empty member list counts as no data, the same as a null list.
            if (mData == null || mData.isEmpty()) {
                view.onDataEmpty(requetCode);
                return;
            }

            view.onGetMemberEntities(mData);
        } else if (requetCode == 25) {
            //拜访日志保存
            view.onVisitJournalSaveOk();
        } else if (requetCode == 5) {
            //打卡标记图片上传
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<String>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }

            String mData = (String) baseJsonBean.getData();
            // TextUtils.isEmpty treats both null and "" as empty, so a blank returned string is
            // also reported as no data.
            if (TextUtils.isEmpty(mData)) {
                view.onDataEmpty(requetCode);
                return;
            }
            view.onPunchImgUploadOk(mData);
        } else if (requetCode == 36) {
            //获取拜访记录详情
            BaseJsonBean baseJsonBean = toBaseJsonBean(response, new TypeToken<BaseJsonBean<VisitRecordBean>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requetCode);
                return;
            }
            // The record detail follows the same rule: a null bean or null payload becomes
            // onDataEmpty.
            VisitRecordBean mData = (VisitRecordBean) baseJsonBean.getData();
            if (mData == null) {
                view.onDataEmpty(requetCode);
                return;
            }
            view.onGetVisitRecord(mData);
        }
    }

    /**
     * This override uploads form fields plus files as multipart and then funnels the reply into
     * processData like any other request.
     */
    @Override
    public void executeFile(String urlSubPart, final int requestCode, Map<String, String> postParams, List<File> files) {
        // If preNetworkRequest returns true, the upload stops before any body is built.
        if (preNetworkRequest(requestCode))
            return;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every post param becomes a plain text form part. postParams and files are iterated
        // directly, so neither may be null.
        for (Map.Entry<String, String> entry : postParams.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (File mFile : files) {
            // Every file goes under the same part name "file" with its own file name, so several
            // files arrive as repeated fields with the generic multipart media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
            builder.addFormDataPart("file", mFile.getName(), requestBody);
        }
        // Only the built parts are kept, because uploadFiles takes a list of parts rather than a
        // whole body.
        final List<MultipartBody.Part> parts = builder.build().parts();
        // Network work runs on the IO scheduler and is observed on the Android main thread, so all
        // view calls below run on the UI thread.
        RetrofitHelper.getInstance()
                .getRetrofit()
                .create(GetRequestInterface.class)
                .uploadFiles("http://api.example/" + urlSubPart, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // The Disposable is not stored; each callback below checks the view itself
                    // before touching it.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A view that detached during the upload gets no message.
                        if (!isViewAttached())
                            return;
                        String meg = "服务端数据异常";
                        if (responseBody == null) {
                            getView().showErrMsg(meg, requestCode);
                            return;
                        }
                        try {
                            // string() reads the whole body once and may throw an IOException,
                            // which the catch below handles.
                            String string = responseBody.string();
                            if (TextUtils.isEmpty(string)) {
                                getView().showErrMsg(meg, requestCode);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(string);
                            // A missing code stays -1 and a missing message stays empty, which
                            // falls to the generic error branch. For example, {"message":"x"}
                            // gives code -1 and shows "x".
                            int code = -1;
                            if (jsonObject.has("code")) {
                                code = jsonObject.getInt("code");
                            }
                            String msg = "";
                            if (jsonObject.has("message")) {
                                msg = jsonObject.getString("message");
                            }
                            // Only code 0 passes the raw string on, and processData parses it
                            // again into the typed bean for this request code.
                            if (code == 0) {
                                processData(string, requestCode);
                            } else if (code == 100) {
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "请登录";
                                }
                                SPStaticUtils.remove("token", true);
                                getView().toLogin(msg, requestCode);
                            } else {
                                // Any other code shows the server's message, or the generic error
                                // text when none was given.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = meg;
                                }
                                getView().showErrMsg(msg, requestCode);
                            }
                        } catch (Exception e) {
                            // A parse or read failure is printed and reported to the view;
                            // onComplete still follows and hides loading.
                            e.printStackTrace();
                            // The view was checked at the top of onNext, so getView() is still
                            // expected to be non-null here.
                            getView().showErrMsg(meg, requestCode);
                        }
                    }

                    // In RxJava, onComplete does not follow onError, so hideLoading is not called
                    // on this path.
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showErrMsg("服务端数据异常", requestCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is hidden only after a normal completion, which comes after
                        // onNext has finished.
                        if (isViewAttached()) {
                            getView().hideLoading(requestCode);
                        }
                    }
                });
    }

    /**
     * 查询本地草稿
     */
    public void queryLocalCraft(final long time, int requetCode) {
        // The view is read on the calling thread, and view.getContext() is called at once, so the
        // view must be attached when this is called.
        VisitJournalDetailView view = getView();
        final CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        // The queries run on a new plain thread, which keeps disk reads off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The draft row is looked up by its millisecond time, which the draft methods use
                // as its key.
                Cursor cursor = db.rawQuery("select * from visitjournal where time = " + time, null);
                VisitJournalAuditEntity data = null;
                // If several rows share the time, each one overwrites data, so only the last is
                // delivered.
                while (cursor.moveToNext()) {
                    data = new VisitJournalAuditEntity();
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int recordid = cursor.getInt(cursor.getColumnIndex("recordid"));
                    String customername = cursor.getString(cursor.getColumnIndex("customername"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String trouble = cursor.getString(cursor.getColumnIndex("trouble"));
                    String collaborators = cursor.getString(cursor.getColumnIndex("collaborators"));
                    String joinuserids = cursor.getString(cursor.getColumnIndex("joinuserids"));
                    int journaltype = cursor.getInt(cursor.getColumnIndex("journaltype"));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The draft's time doubles as the entity's work id, which ties the detail back
                    // to the local row.
                    data.setWorkId(time);
                    VisitRecordBean adminRecord = new VisitRecordBean();
                    VisitJournalBean adminJournal = new VisitJournalBean();
                    CrmCustomerBean crmCustomer = new CrmCustomerBean();
                    crmCustomer.setCustomerName(customername);
                    adminRecord.setCrmCustomer(crmCustomer);
                    // The current user's name and avatar from shared preferences become the
                    // responsible person on the rebuilt draft.
                    String realName = SPStaticUtils.getString("realName");
                    String userAvatarUrl = SPStaticUtils.getString("userAvatarUrl");
                    MemberEntity member = new MemberEntity();
                    member.setRealname(realName);
                    member.setImg(userAvatarUrl);
                    // Journaltype 1 fills the journal bean and sets entity type 2. Journaltype 2
                    // fills the record bean and sets type 0. Any other value leaves both beans
                    // empty except the customer name on the record.
                    if (journaltype == 1) {
                        data.setType(2);
                        adminJournal.setRecordId(recordid);
                        adminJournal.setJournalcontent(content);
                        adminJournal.setTrouble(trouble);
                        adminJournal.setAdminUser(member);//当前负责人
                        adminJournal.setUserIds(collaborators);//协助人员Id列表
                        adminJournal.setSendUserIds(joinuserids);//抄送人员Id列表
                    } else if (journaltype == 2) {
                        data.setType(0);
                        adminRecord.setRecordId(recordid);
                        adminRecord.setContent(content);
                        adminRecord.setAdminUser(member);
                        adminRecord.setUserIds(collaborators);
                        adminRecord.setJoinUserIds(joinuserids);
                    }
                    // Both beans are attached whatever the type, so the view always gets non-null
                    // record and journal objects.
                    data.setAdminRecord(adminRecord);
                    data.setAdminJournal(adminJournal);
                    data.setCreateTime(sdf.format(new Date(time)));
                    data.setDraftFlag(true);
                    // Punch rows are matched on jounalid equal to the draft's time and come newest
                    // first, which fixes the order of the marks list.
                    Cursor subCursor = db.rawQuery("select * from punch where jounalid = " + time + " order by time desc", null);
                    List<JournalMarkBean> list = new ArrayList<>();
                    while (subCursor.moveToNext()) {
                        JournalMarkBean markBean = new JournalMarkBean();
                        long timeP = subCursor.getLong(subCursor.getColumnIndex("time"));
                        long jounalid = subCursor.getLong(subCursor.getColumnIndex("jounalid"));
                        String address = subCursor.getString(subCursor.getColumnIndex("address"));
                        String imgPaths = subCursor.getString(subCursor.getColumnIndex("imgPaths"));
                        double latitue = subCursor.getDouble(subCursor.getColumnIndex("latitue"));
                        double longtitue = subCursor.getDouble(subCursor.getColumnIndex("longtitue"));
                        LogUtil.e("punch: ", "time:" + timeP + "   journalId:" + jounalid + " address:" + address
                                + " imgPaths:" + imgPaths + "  latitue:" + latitue + " longtitue:" + longtitue);
                        markBean.setAddress(address);
                        markBean.setMarkTime(sdf.format(new Date(timeP)));
                        // Coordinates are turned into strings by concatenation. For example, 31.5
                        // becomes "31.5".
                        markBean.setLatitude("" + latitue);
                        markBean.setLongitude("" + longtitue);
                        if (!TextUtils.isEmpty(imgPaths)) {
                            // Several image paths are stored as one string joined by a caret,
                            // escaped because split takes a regex. For example, "a^b" gives two
                            // MarkFileBeans with filePath and path both set to the local path.
                            String[] split = imgPaths.split("\\^");
                            List<MarkFileBean> markFileBeans = new ArrayList<>();
                            for (String s : split) {
                                MarkFileBean markFileBean = new MarkFileBean();
                                markFileBean.setFilePath(s);
                                markFileBean.setPath(s);
                                markFileBeans.add(markFileBean);
                            }
                            markBean.setFiles(markFileBeans);
                        }
                        list.add(markBean);
                    }
                    subCursor.close();
                    // Marks are attached to the journal bean even when the draft is a record type.
                    adminJournal.setMarks(list);
                }
                // Both cursors and the database are closed before posting, so nothing stays open
                // while the UI thread runs.
                cursor.close();
                db.close();
                // When no row matches, no callback happens at all: the view gets neither data nor
                // an empty notice.
                if (data == null)
                    return;
                if (isViewAttached()) {
                    // The view is cast to VisitJournalDetailActivity to reach runOnUiThread, so it
                    // must be that activity.
                    VisitJournalAuditEntity detailData = data;
                    ((VisitJournalDetailActivity) view).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The draft is delivered through the same callback as a server audit
                            // detail, and its draft flag lets the view tell them apart.
                            view.onGetVisitAuditDetail(detailData);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除草稿
     */
    public void deleteJournalDraft(final long time) {
        // The view must be attached when this is called, since its context opens the database.
        VisitJournalDetailView view = getView();
        final CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The deletes go through the handle from getReadableDatabase, which
                // SQLiteOpenHelper normally opens read-write.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The journal row and all punch rows under the same time key are removed, so no
                // marks are left without their draft.
                db.execSQL("delete from visitjournal where time = " + time);
                db.execSQL("delete from punch where jounalid = " + time);
                db.close();
                // Here any Activity view works, because only runOnUiThread is needed to post the
                // deleted time back.
                if (isViewAttached()) {
                    ((Activity) view).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onDeleteJournalDraft(time);
                        }
                    });
                }
            }
        }).start();
    }


}
