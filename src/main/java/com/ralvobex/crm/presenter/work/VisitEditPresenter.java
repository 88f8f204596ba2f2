/*
 * Presents the visit edit screen: it decodes server replies by request code and forwards them to
 * the VisitEditView, uploads files as multipart form parts, and keeps visit journal drafts in a
 * local SQLite database. executeFile reads the code and message of each upload reply and hands
 * successful bodies to processData, which dispatches on requestCode to a typed view callback or to
 * onDataEmpty. The draft methods share the visitjournal and punch tables, keyed by the draft's
 * creation time in milliseconds. Insert writes that time as the journal key and as each punch's
 * jounalid, and query and update look rows up by it. Database work runs on a new thread, and
 * results return to the UI thread through the view cast to an Activity.
 */
package com.ralvobex.crm.presenter.work;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.PictureEntity;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.journal.PunchEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.JournalMarkBean;
import com.ralvobex.crm.bean.work.MarkFileBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitJournalPostEntity;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.db.CrmSQLiteOpenHelper;
import com.ralvobex.crm.network.GetRequestInterface;
import com.ralvobex.crm.network.RetrofitHelper;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.activity.work.VisitEditActivity;
import com.ralvobex.crm.ui.viewinterface.work.VisitEditView;
import com.torvetec.common.dataparse.model.BaseJsonBean;
import com.torvetec.common.utlil.LogUtil;
import com.torvetec.common.utlil.TimeFormatUtils;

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

/**
 * Presenter bound to a VisitEditView through BasePresenter; getView can return null after
 * detaching, so the reply paths check a null view or isViewAttached before reporting.
 */
public class VisitEditPresenter extends BasePresenter<VisitEditView> {
    /**
     * 重写Presenter数据处理方法
     *
     * @param strBean     请求的数据
     * @param requestCode 请求Code
     */
    @Override
    protected void processData(String strBean, int requestCode) {
        // A reply that arrives after the view detached is dropped here, before any parsing.
        VisitEditView view = getView();
        if (view == null) {
            return;
        }
        // Codes 34, 21 and 73 all decode a list of MemberEntity and differ only in the view
        // callback they call. For each of them, a null wrapper or a null or empty list reports
        // onDataEmpty with the same code. Any code not handled below is ignored, with no callback
        // at all.
        if (requestCode == 34) {
            // A null result from toBaseJsonBean is treated the same as missing data rather than as
            // an error.
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            List<MemberEntity> receiverList = baseJsonBean.getData();
            if (receiverList == null || receiverList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetReceivers(receiverList);
        } else if (requestCode == 21) {
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            List<MemberEntity> examineUserList = baseJsonBean.getData();
            if (examineUserList == null || examineUserList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetExamineUsers(examineUserList);
        } else if (requestCode == 73) {
            //获取抄送人数据
            BaseJsonBean<List<MemberEntity>> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<List<MemberEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            List<MemberEntity> usersList = baseJsonBean.getData();
            if (usersList == null || usersList.isEmpty()) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetCopiesUsers(usersList);
        } else if (requestCode == 23) {
            // Code 23 expects a single VisitRecordBean object; a missing wrapper or a null data
            // object goes to onDataEmpty instead of onVisitAuditSaveOk.
            BaseJsonBean<VisitRecordBean> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<VisitRecordBean>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            VisitRecordBean visitRecord = baseJsonBean.getData();
            if (visitRecord == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onVisitAuditSaveOk(visitRecord);
        } else if (requestCode == 25) {
            // Code 25 never parses strBean, so the view is told the save succeeded without any
            // check of the payload.
            view.onVisitJournalSaveOk();
        } else if (requestCode == 5) {
            // Code 5 expects the data field to be a string; null or empty counts as no data,
            // otherwise the string goes to onPunchImgUploadOk.
            BaseJsonBean<String> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<String>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            String url = baseJsonBean.getData();
            if (TextUtils.isEmpty(url)) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onPunchImgUploadOk(url);
        } else if (requestCode == 26) {
            // Code 26 decodes a VisitJournalAuditEntity for onGetVisitAuditDetail, with the same
            // null checks as code 23.
            BaseJsonBean<VisitJournalAuditEntity> baseJsonBean = toBaseJsonBean(strBean, new TypeToken<BaseJsonBean<VisitJournalAuditEntity>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            VisitJournalAuditEntity visitRecord = baseJsonBean.getData();
            if (visitRecord == null) {
                view.onDataEmpty(requestCode);
                return;
            }

            view.onGetVisitAuditDetail(visitRecord);
        }
    }

    /**
     * 单个或多个文件上传
     *
     * @param url         地址
     * @param requestCode 请求code
     * @param params      键值对参数
     */
    @Override
    public void executeFile(String url, final int requestCode, Map<String, String> params, List<File> files) {
        // A true result from preNetworkRequest stops the upload here, so no request goes out and
        // no view callback fires from this method.
        boolean result = preNetworkRequest(requestCode);
        if (result) {
            return;
        }

        // Each params entry becomes a text form field, and each file becomes a part named file
        // that carries its own file name. Several files therefore arrive as repeated file parts,
        // and an empty files list sends the fields alone.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }

        for (File file : files) {
            // Every file part is labelled with the multipart/form-data media type whatever the
            // file's real content is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }

        List<MultipartBody.Part> parts = builder.build().parts();
        // A Retrofit service is created on every call from the shared RetrofitHelper instance, and
        // the url argument is appended to a fixed base address.
        GetRequestInterface getRequestInterface = RetrofitHelper.getInstance().getRetrofit().create(GetRequestInterface.class);
        getRequestInterface.uploadFiles("http://api.example/" + url, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    // The Disposable is not stored, so this request cannot be cancelled from this
                    // class.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        // Replies that arrive after the view detached are dropped, and onComplete
                        // still checks attachment on its own.
                        if (!isViewAttached()) {
                            return;
                        }

                        // A null body shows the fixed error text with this request code.
                        if (value == null) {
                            getView().showErrMsg("\u670d\u52a1\u7aef\u6570\u636e\u5f02\u5e38", requestCode);
                        } else {
                            try {
                                // ResponseBody.string reads the whole body once; an IOException
                                // here is caught below and shown as the fixed error.
                                String strBean = value.string();
                                if (TextUtils.isEmpty(strBean)) {
                                    getView().showErrMsg("\u670d\u52a1\u7aef\u6570\u636e\u5f02\u5e38", requestCode);
                                    return;
                                }

                                JSONObject jb = new JSONObject(strBean);
                                String message = "";
                                // The code defaults to -1 when the field is missing, which falls
                                // into the default branch. For example, {"message":"x"} has no
                                // code, so the view shows x.
                                int code = -1;
                                if (jb.has("code")) {
                                    code = jb.getInt("code");
                                }
                                if (jb.has("message")) {
                                    message = jb.getString("message");
                                }
                                switch (code) {
                                    // Only code 0 reaches processData, which receives the whole
                                    // raw JSON string and decodes it again by request code.
                                    case 0:
                                        processData(strBean, requestCode);
                                        break;
                                    // Code 100 removes the saved token before toLogin, so later
                                    // requests no longer carry it; the true argument asks
                                    // SPStaticUtils for a synchronous commit.
                                    case 100:
                                        //登录失效，清除token后跳转登录
                                        if (TextUtils.isEmpty(message)) {
                                            message = "\u8bf7\u767b\u5f55";
                                        }
                                        SPStaticUtils.remove("token", true);
                                        getView().toLogin(message, requestCode);
                                        break;
                                    default:
                                        if (TextUtils.isEmpty(message)) {
                                            // Any other code shows the server message, or the
                                            // fixed error text when the message is empty.
                                            message = "\u670d\u52a1\u7aef\u6570\u636e\u5f02\u5e38";
                                        }
                                        getView().showErrMsg(message, requestCode);
                                }
                            } catch (Exception e) {
                                // Parse failures are logged and shown to the view as an error.
                                // onComplete still hides the loading state.
                                e.printStackTrace();
                                // A body that is not a JSON object, or a code field that is not an
                                // int, throws JSONException and ends up here.
                                if (isViewAttached()) {
                                    getView().showErrMsg("\u670d\u52a1\u7aef\u6570\u636e\u5f02\u5e38", requestCode);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP failures show the fixed error text. By the RxJava
                        // contract, onComplete does not follow onError, so hideLoading is not
                        // called on this path.
                        if (isViewAttached()) {
                            getView().showErrMsg("\u670d\u52a1\u7aef\u6570\u636e\u5f02\u5e38", requestCode);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Loading is cleared only after a normal completion, once onNext has
                        // finished reporting.
                        if (isViewAttached()) {
                            getView().hideLoading(requestCode);
                        }
                    }
                });
    }


    /**
     * 新增档案草稿到本地
     *
     * @param requestCode
     */
    public void insertJournalDraftLocal(VisitJournalPostEntity journalPostEntity, List<PunchEntity> punchEntities, int requestCode) {
        // The view is read once on the calling thread and dereferenced at once for its context, so
        // the call needs an attached view.
        VisitEditView view = getView();
        // The database handle is opened before the thread starts; all inserts run through it on
        // the worker thread, and it is closed at the end of run.
        SQLiteDatabase db = new CrmSQLiteOpenHelper(view.getContext(), "crm").getReadableDatabase();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int recordId = journalPostEntity.getRecordId();
                String customerName = journalPostEntity.getCustomerName();
                // Null text fields are stored as empty strings, so none of the five bound
                // arguments is ever null.
                if (customerName == null) {
                    customerName = "";
                }
                String content = journalPostEntity.getContent();
                if (content == null) {
                    content = "";
                }
                String question = journalPostEntity.getQuestion();
                if (question == null) {
                    question = "";
                }
                String collaborators = journalPostEntity.getCollaborators();
                if (collaborators == null) {
                    collaborators = "";
                }
                String sendUserIds = journalPostEntity.getSendUserIds();
                if (sendUserIds == null) {
                    sendUserIds = "";
                }
                // categoryId must be a numeric string; otherwise parseInt throws on the worker
                // thread before any row is written. A value of 1 is the only one that also stores
                // punches.
                int categoryId = Integer.parseInt(journalPostEntity.getCategoryId());
                int uid = SPStaticUtils.getInt("uid");
                // The current time in milliseconds becomes the draft key. It fills the
                // visitjournal time column and each punch's jounalid, and it is handed to
                // onInsertJournalDraftOk, so later queries and updates find the draft by it.
                long time = System.currentTimeMillis();
                // Numeric values are joined into the SQL text, while the five text values are
                // bound through the ? placeholders in the order of the Object array.
                String insertSql = "insert into visitjournal (time, userid, recordid, customername, content, trouble, collaborators, joinuserids, journaltype) values (" +
                        time +
                        "," +
                        uid +
                        "," +
                        recordId +
                        ",?,?,?,?,?," +
                        categoryId +
                        ")";
                db.execSQL(insertSql, new Object[]{customerName, content, question, collaborators, sendUserIds});

                // Punch rows are written only for category 1; any other category stores just the
                // journal row.
                if (categoryId == 1) {
                    //新增签到列表
                    if (punchEntities != null && !punchEntities.isEmpty()) {
                        for (PunchEntity punchEntity : punchEntities) {
                            String address = punchEntity.getAddress();
                            // The punch time string is turned into a long, so it can be stored
                            // numerically and ordered when queried.
                            long punchTime = TimeFormatUtils.getLongTime(punchEntity.getTime());
                            String latLong = punchEntity.getLatLngStr();
                            String longtitue = punchEntity.getLatitude();
                            String latitue = punchEntity.getLongitude();
                            // Both coordinates stay 0.0 when the combined string is empty.
                            // Otherwise latitude is parsed from getLatitude and longtitude from
                            // getLongitude, through the local variables named the other way round.
                            double latitude = 0.0;
                            double longtitude = 0.0;
                            if (!TextUtils.isEmpty(latLong)) {
                                latitude = Double.parseDouble(longtitue);
                                longtitude = Double.parseDouble(latitue);
                            }
                            List<PictureEntity> imgUrls = punchEntity.getImgUrls();
                            // The image URLs are concatenated with a separator after each one, and
                            // the trailing separator is cut below. For example, a.jpg and b.jpg
                            // give a.jpg^b.jpg^ and then a.jpg^b.jpg, while no images leave an
                            // empty string. A null URL is appended as the text null.
                            String imgPaths = "";
                            if (imgUrls != null && !imgUrls.isEmpty()) {
                                //多张图片网址用^拼接
                                for (PictureEntity pictureEntity : imgUrls) {
                                    String url = pictureEntity.getUrl();
                                    imgPaths += (url + "^");
                                }
                            }

                            if (!TextUtils.isEmpty(imgPaths)) {
                                imgPaths = imgPaths.substring(0, imgPaths.length() - 1);
                            }

                            // Each punch row stores the journal's time key as jounalid, which is
                            // the link queryLocalCraft and the update follow.
                            String insertSqlPunch = "insert into punch (time, jounalid, address, imgPaths, latitue, longtitue) values (" +
                                    punchTime +
                                    "," +
                                    time +
                                    ",?,?," +
                                    latitude +
                                    "," +
                                    longtitude +
                                    ")";
                            db.execSQL(insertSqlPunch, new Object[]{address, imgPaths});
                        }
                    }
                }

                // The database is closed before the view is notified, so the callback never races
                // the writes.
                db.close();

                // The result is posted through the view cast to Activity, so the view
                // implementation has to be an Activity. hideLoading runs before the success
                // callback, which receives the draft key.
                if (isViewAttached()) {
                    Activity activity = (Activity) view;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoading(requestCode);
                            view.onInsertJournalDraftOk(time);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 查询本地草稿
     *
     * @param journalTime
     * @param requetCode
     */
    public void queryLocalCraft(long journalTime, int requetCode) {
        // Only the helper is created on the calling thread; the database opens inside the worker
        // thread and is closed there.
        VisitEditView view = getView();
        CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // The draft is found by its time key; if several rows shared that time, the loop
                // would keep only the last one it built.
                Cursor cursor = db.rawQuery("select * from visitjournal where time = " + journalTime, null);
                VisitJournalAuditEntity visitJournalDetail = null;
                while (cursor.moveToNext()) {
                    visitJournalDetail = new VisitJournalAuditEntity();
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int recordId = cursor.getInt(cursor.getColumnIndex("recordid"));
                    String customerName = cursor.getString(cursor.getColumnIndex("customername"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String trouble = cursor.getString(cursor.getColumnIndex("trouble"));
                    String collaborators = cursor.getString(cursor.getColumnIndex("collaborators"));
                    String joinUserIds = cursor.getString(cursor.getColumnIndex("joinuserids"));
                    int journalType = cursor.getInt(cursor.getColumnIndex("journaltype"));
                    // Stored millisecond times are formatted as yyyy-MM-dd HH:mm:ss for createTime
                    // and for each punch's markTime.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    visitJournalDetail.setWorkId(time);
                    //拼接数据
                    VisitRecordBean visitRecord = new VisitRecordBean();
                    VisitJournalBean journalBean = new VisitJournalBean();
                    CrmCustomerBean crmCustomer = new CrmCustomerBean();
                    crmCustomer.setCustomerName(customerName);
                    visitRecord.setCrmCustomer(crmCustomer);

                    // The author shown on the draft comes from the realName and userAvatarUrl
                    // preferences, not from the stored userid column.
                    String realName = SPStaticUtils.getString("realName");
                    String avatarUrl = SPStaticUtils.getString("userAvatarUrl");
                    MemberEntity adminUser = new MemberEntity();
                    adminUser.setRealname(realName);
                    adminUser.setImg(avatarUrl);

                    // Stored journaltype 1 becomes detail type 2, with its fields on the
                    // VisitJournalBean, and journaltype 2 becomes detail type 0, with its fields
                    // on the VisitRecordBean. Any other value leaves both beans holding only the
                    // customer name.
                    if (journalType == 1) {
                        visitJournalDetail.setType(2);
                        journalBean.setRecordId(recordId);
                        journalBean.setJournalcontent(content);
                        journalBean.setTrouble(trouble);
                        journalBean.setAdminUser(adminUser);
                        //以暂时保存userid的字段存储collaborators
                        journalBean.setUserIds(collaborators);
                        journalBean.setSendUserIds(joinUserIds);
                    } else if (journalType == 2) {
                        visitJournalDetail.setType(0);
                        visitRecord.setRecordId(recordId);
                        visitRecord.setContent(content);
                        visitRecord.setAdminUser(adminUser);
                        visitRecord.setUserIds(collaborators);
                        visitRecord.setJoinUserIds(joinUserIds);
                    }

                    // Both beans are attached whatever the type, so the view decides which one to
                    // read from the detail type.
                    visitJournalDetail.setAdminRecord(visitRecord);
                    visitJournalDetail.setAdminJournal(journalBean);

                    visitJournalDetail.setCreateTime(simpleDateFormat.format(new Date(time)));
                    visitJournalDetail.setDraftFlag(true);
                    //查询签到列表
                    Cursor cursorPunch = db.rawQuery("select * from punch where jounalid = " + time + " order by time desc", null);
                    List<JournalMarkBean> marks = new ArrayList<>();
                    while (cursorPunch.moveToNext()) {
                        JournalMarkBean markBean = new JournalMarkBean();
                        long timePunch = cursorPunch.getLong(cursorPunch.getColumnIndex("time"));
                        long jounalid = cursorPunch.getLong(cursorPunch.getColumnIndex("jounalid"));
                        String address = cursorPunch.getString(cursorPunch.getColumnIndex("address"));
                        //多张图片网址用^拼接
                        String imgPaths = cursorPunch.getString(cursorPunch.getColumnIndex("imgPaths"));
                        double latitue = cursorPunch.getDouble(cursorPunch.getColumnIndex("latitue"));
                        double longtitue = cursorPunch.getDouble(cursorPunch.getColumnIndex("longtitue"));
                        LogUtil.e("punch: ", "time:" + timePunch + "   journalId:" + jounalid + " address:" + address + " imgPaths:" + imgPaths + "  latitue:" + latitue + " longtitue:" + longtitue);
                        markBean.setAddress(address);
                        markBean.setMarkTime(simpleDateFormat.format(new Date(timePunch)));
                        // Coordinates are turned back into strings, so a location stored as the
                        // 0.0 default comes back as the text 0.0.
                        markBean.setLatitude("" + latitue);
                        markBean.setLongitude("" + longtitue);
                        if (!TextUtils.isEmpty(imgPaths)) {
                            //多张图片网址用^拼接
                            String[] imgPathArr = imgPaths.split("\\^");
                            List<MarkFileBean> files = new ArrayList<>();
                            for (String path : imgPathArr) {
                                MarkFileBean markFileBean = new MarkFileBean();
                                markFileBean.setPath(path);
                                files.add(markFileBean);
                            }
                            markBean.setFiles(files);
                        }
                        marks.add(markBean);
                    }
                    cursorPunch.close();
                    // The punch list is always attached to the journal bean, even for the record
                    // type, and is empty when no punches exist.
                    journalBean.setMarks(marks);
                }
                cursor.close();
                db.close();
                // No matching row means no callback at all, so the view gets neither data nor an
                // empty notice.
                if (visitJournalDetail == null) {
                    return;
                }

                if (isViewAttached()) {
                    // The result is copied into an effectively final local so the inner Runnable
                    // can capture it.
                    VisitJournalAuditEntity detailData = visitJournalDetail;
                    VisitEditActivity activity = (VisitEditActivity) view;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onGetVisitJournalDetail(detailData);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 更新本地档案草稿
     *
     * @param requestCode
     */
    public void unpdateJournalDraftLocal(long journalId, VisitJournalPostEntity journalPostEntity, List<PunchEntity> punchEntities, int requestCode) {
        // As with insert, the view is dereferenced at once, so the call needs an attached view.
        VisitEditView view = getView();
        SQLiteDatabase db = new CrmSQLiteOpenHelper(view.getContext(), "crm").getReadableDatabase();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int recordId = journalPostEntity.getRecordId();
                String customerName = journalPostEntity.getCustomerName();
                if (customerName == null) {
                    customerName = "";
                }
                String content = journalPostEntity.getContent();
                if (content == null) {
                    content = "";
                }
                String question = journalPostEntity.getQuestion();
                if (question == null) {
                    question = "";
                }
                String collaborators = journalPostEntity.getCollaborators();
                if (collaborators == null) {
                    collaborators = "";
                }
                String sendUserIds = journalPostEntity.getSendUserIds();
                if (sendUserIds == null) {
                    sendUserIds = "";
                }
                // categoryId is parsed before any SQL runs, so a non-numeric value stops the
                // thread with no change written.
                int categoryId = Integer.parseInt(journalPostEntity.getCategoryId());

                // The row is matched by journalId, the draft's time key, which is never changed
                // here. If no row matches, nothing is updated and the success callback still runs.
                String updateSql = "update visitjournal set " +
                        "recordid = " + recordId + ", " +
                        "customername = ?, " +
                        "content = ?, " +
                        "trouble = ?, " +
                        "collaborators = ?, " +
                        "joinuserids = ?, " +
                        "journaltype = " + categoryId +
                        " where " +
                        "time = " + journalId;
                db.execSQL(updateSql, new Object[]{customerName, content, question, collaborators, sendUserIds});

                // For category 1, the old punches for this key are deleted and the current list is
                // reinserted, so the stored list mirrors punchEntities. A null or empty list
                // leaves no punches.
                if (categoryId == 1) {
                    //删除原有签到列表
                    String deleteSql = "delete from punch where jounalid = " + journalId;
                    db.execSQL(deleteSql);

                    //新增签到列表
                    if (punchEntities != null && !punchEntities.isEmpty()) {
                        for (PunchEntity punchEntity : punchEntities) {
                            String address = punchEntity.getAddress();
                            long punchTime = TimeFormatUtils.getLongTime(punchEntity.getTime());
                            //经纬度以@分隔
                            String latLong = punchEntity.getLatLngStr();
                            double latitude = 0.0;
                            double longtitude = 0.0;
                            if (!TextUtils.isEmpty(latLong)) {
                                latitude = Double.parseDouble(latLong.split("@")[0]);
                                longtitude = Double.parseDouble(latLong.split("@")[1]);
                            }
                            List<PictureEntity> imgUrls = punchEntity.getImgUrls();
                            String imgPaths = "";
                            if (imgUrls != null && !imgUrls.isEmpty()) {
                                //多张图片网址用^拼接
                                for (PictureEntity pictureEntity : imgUrls) {
                                    String url = pictureEntity.getUrl();
                                    imgPaths += (url + "^");
                                }
                            }

                            if (!TextUtils.isEmpty(imgPaths)) {
                                imgPaths = imgPaths.substring(0, imgPaths.length() - 1);
                            }

                            // New punches reuse journalId as jounalid, so they stay linked to the
                            // same draft key.
                            String insertSqlPunch = "insert into punch (time, jounalid, address, imgPaths, latitue, longtitue) values (" +
                                    punchTime +
                                    "," +
                                    journalId +
                                    ",?,?," +
                                    latitude +
                                    "," +
                                    longtitude +
                                    ")";
                            db.execSQL(insertSqlPunch, new Object[]{address, imgPaths});
                        }
                    }
                }

                // Every other category deletes all punches for the key, so moving a draft away
                // from category 1 drops its stored punch list.
                if (categoryId != 1) {
                    String deleteSql = "delete from punch where jounalid = " + journalId;
                    db.execSQL(deleteSql);
                }

                db.close();

                // The UI thread is told the update finished and receives the same journalId, which
                // is still the draft's key.
                if (isViewAttached()) {
                    Activity activity = (Activity) view;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.hideLoading(requestCode);
                            view.onUpdateJournalDraftOk(journalId);
                        }
                    });
                }
            }
        }).start();
    }
}
