/*
 * Builds work-list entries for the view from two sources: a server response and local SQLite
 * drafts in the "visitjournal" table of the "crm" database. processData handles only request code
 * 24, and reports empty when parsing returns null or the list is null or empty. The three local
 * methods each start a new thread that opens its own CrmSQLiteOpenHelper, reads or deletes rows
 * keyed by the row's time column, and closes the cursor and database. If the view is still
 * attached, they then post the result to the UI thread through the activity of the
 * WorkItemFragment, so the view must be that fragment for the cast to succeed. Draft rows become
 * entities whose workId is that time value and whose draftFlag is true.
 */
package com.ralvobex.crm.presenter.work;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.ralvobex.crm.bean.journal.MemberEntity;
import com.ralvobex.crm.bean.work.CrmCustomerBean;
import com.ralvobex.crm.bean.work.VisitJournalAuditEntity;
import com.ralvobex.crm.bean.work.VisitJournalBean;
import com.ralvobex.crm.bean.work.VisitRecordBean;
import com.ralvobex.crm.db.CrmSQLiteOpenHelper;
import com.ralvobex.crm.presenter.BasePresenter;
import com.ralvobex.crm.ui.fragment.work.WorkItemFragment;
import com.ralvobex.crm.ui.viewinterface.work.WorkItemsView;
import com.torvetec.common.dataparse.model.BaseJsonBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 拜访日志
 */
public class WorkItemPresenter extends BasePresenter<WorkItemsView> {

    @Override
    protected void processData(String json, int requestCode) {
        WorkItemsView view = getView();
        if (requestCode == 24) {
            // The anonymous TypeToken subclass keeps the full generic type
            // BaseJsonBean<List<VisitJournalAuditEntity>> available at runtime for toBaseJsonBean.
            BaseJsonBean<List<VisitJournalAuditEntity>> baseJsonBean = toBaseJsonBean(json, new TypeToken<BaseJsonBean<List<VisitJournalAuditEntity>>>() {
            });
            if (baseJsonBean == null) {
                view.onDataEmpty(requestCode);
                return;
            }
            List<VisitJournalAuditEntity> visitJournalAuditEntityList = baseJsonBean.getData();
            // A null data list and an empty one both end in onDataEmpty with the same request
            // code, so the view cannot tell them apart.
            if (visitJournalAuditEntityList != null && !visitJournalAuditEntityList.isEmpty()) {
                view.onGetVisitJournalAudits(visitJournalAuditEntityList);
            } else {
                view.onDataEmpty(requestCode);
            }
        }
    }

    /**
     * 获取本地存储日志列表
     */
    public void queryLocalCraft() {
        // getView is read on the calling thread, before the worker starts, and its context builds
        // the helper used inside the thread.
        WorkItemsView view = getView();
        final CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        // The worker fills this list and hands it to the UI thread only after the loop ends; both
        // runnables capture it.
        List<VisitJournalAuditEntity> visitJournalAuditEntityList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Only the current user's rows are read, newest time first, so the drafts are
                // listed most recent first.
                int uid = SPStaticUtils.getInt("uid");
                Cursor cursor = db.rawQuery("select * from visitjournal where userid = " + uid + " order by time desc", null);
                // Each row becomes one entity; with no rows, an empty list still reaches
                // onGetWorkDrafts rather than onDataEmpty.
                while (cursor.moveToNext()) {
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int recordid = cursor.getInt(cursor.getColumnIndex("recordid"));
                    String customername = cursor.getString(cursor.getColumnIndex("customername"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String trouble = cursor.getString(cursor.getColumnIndex("trouble"));
                    String collaborators = cursor.getString(cursor.getColumnIndex("collaborators"));
                    String joinuserids = cursor.getString(cursor.getColumnIndex("joinuserids"));
                    int journaltype = cursor.getInt(cursor.getColumnIndex("journaltype"));
                    // The formatter uses the device's default locale and time zone, and a new one
                    // is built for every row.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    VisitJournalAuditEntity visitJournalAuditEntity = new VisitJournalAuditEntity();
                    // The same time value is the key that deleteJournalDraft and
                    // queryLocalCraft(long, int) match on, so passing workId back to them finds
                    // this row.
                    visitJournalAuditEntity.setWorkId(time);//用creatime作为id
                    VisitRecordBean visitRecordBean = new VisitRecordBean();
                    VisitJournalBean visitJournalBean = new VisitJournalBean();
                    // The customer name always goes on the record bean, even for journaltype 1, so
                    // it is read from adminRecord in both cases.
                    CrmCustomerBean crmCustomerBean = new CrmCustomerBean();
                    crmCustomerBean.setCustomerName(customername);
                    visitRecordBean.setCrmCustomer(crmCustomerBean);
                    // Name and avatar come from shared preferences rather than the row; this
                    // matches because the query returns only the current user's rows.
                    String userRealName = SPStaticUtils.getString("realName");
                    String userImg = SPStaticUtils.getString("userAvatarUrl");
                    MemberEntity memberEntity = new MemberEntity();
                    memberEntity.setRealname(userRealName);
                    memberEntity.setImg(userImg);
                    // journaltype 1 maps to entity type 2 with the journal bean filled, and 2 maps
                    // to type 0 with the record bean filled; for example, a row with journaltype 3
                    // gets no type set and only the customer name.
                    if (journaltype == 1) {
                        visitJournalAuditEntity.setType(2);
                        visitJournalBean.setRecordId(recordid);
                        visitJournalBean.setJournalcontent(content);
                        visitJournalBean.setTrouble(trouble);
                        visitJournalBean.setAdminUser(memberEntity);
                        visitJournalBean.setUserIds(collaborators);
                        // joinuserids becomes sendUserIds on a journal but joinUserIds on a
                        // record, while collaborators becomes userIds in both.
                        visitJournalBean.setSendUserIds(joinuserids);
                    } else if (journaltype == 2) {
                        visitJournalAuditEntity.setType(0);
                        visitRecordBean.setRecordId(recordid);
                        visitRecordBean.setContent(content);
                        visitRecordBean.setAdminUser(memberEntity);
                        visitRecordBean.setUserIds(collaborators);
                        visitRecordBean.setJoinUserIds(joinuserids);
                    }
                    // Both beans are attached in every branch, so neither is null on the entity;
                    // the type tells which one holds the content.
                    visitJournalAuditEntity.setAdminRecord(visitRecordBean);
                    visitJournalAuditEntity.setAdminJournal(visitJournalBean);
                    // new Date(time) reads time as epoch milliseconds; for example, 0 formats as
                    // 1970-01-01 00:00:00 when the default zone is UTC.
                    visitJournalAuditEntity.setCreateTime(simpleDateFormat.format(new Date(time)));
                    visitJournalAuditEntity.setDraftFlag(true);
                    visitJournalAuditEntityList.add(visitJournalAuditEntity);
                }
                // The cursor and database are closed before the attach check, so they are released
                // even when nothing is posted.
                cursor.close();
                db.close();
                // The check runs on the worker thread; if the view has detached, the list is
                // dropped without any callback.
                if (isViewAttached()) {
                    ((WorkItemFragment) view).getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onGetWorkDrafts(visitJournalAuditEntityList);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取本地草稿箱日志
     */
    public void queryLocalCraft(long logId, final int requestCode) {
        WorkItemsView view = getView();
        final CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        new Thread(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                int uid = SPStaticUtils.getInt("uid");
                // If several rows share this time, the loop keeps only the last one it reads.
                Cursor cursor = db.rawQuery("select * from visitjournal where time = " + logId, null);
                // This stays null when no row matches, and that case is handled after the loop.
                VisitJournalAuditEntity visitJournalAuditEntity = null;
                while (cursor.moveToNext()) {
                    long time = cursor.getLong(cursor.getColumnIndex("time"));
                    int recordid = cursor.getInt(cursor.getColumnIndex("recordid"));
                    String customername = cursor.getString(cursor.getColumnIndex("customername"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    String trouble = cursor.getString(cursor.getColumnIndex("trouble"));
                    String collaborators = cursor.getString(cursor.getColumnIndex("collaborators"));
                    String joinuserids = cursor.getString(cursor.getColumnIndex("joinuserids"));
                    int journaltype = cursor.getInt(cursor.getColumnIndex("journaltype"));//1-拜访日志 2-拜访记录
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    visitJournalAuditEntity = new VisitJournalAuditEntity();
                    visitJournalAuditEntity.setWorkId(time);//用creatime作为id
                    VisitRecordBean visitRecordBean = new VisitRecordBean();
                    VisitJournalBean visitJournalBean = new VisitJournalBean();
                    CrmCustomerBean crmCustomerBean = new CrmCustomerBean();
                    crmCustomerBean.setCustomerName(customername);
                    visitRecordBean.setCrmCustomer(crmCustomerBean);
                    String userRealName = SPStaticUtils.getString("realName");
                    String userImg = SPStaticUtils.getString("userAvatarUrl");
                    MemberEntity memberEntity = new MemberEntity();
                    memberEntity.setRealname(userRealName);
                    memberEntity.setImg(userImg);
                    if (journaltype == 1) {
                        visitJournalAuditEntity.setType(2);
                        visitJournalBean.setRecordId(recordid);
                        visitJournalBean.setJournalcontent(content);
                        visitJournalBean.setTrouble(trouble);
                        visitJournalBean.setAdminUser(memberEntity);
                        visitJournalBean.setUserIds(collaborators);
                        visitJournalBean.setSendUserIds(joinuserids);
                    } else if (journaltype == 2) {
                        visitJournalAuditEntity.setType(0);
                        visitRecordBean.setRecordId(recordid);
                        visitRecordBean.setContent(content);
                        visitRecordBean.setAdminUser(memberEntity);
                        visitRecordBean.setUserIds(collaborators);
                        visitRecordBean.setJoinUserIds(joinuserids);
                    }
                    visitJournalAuditEntity.setAdminRecord(visitRecordBean);
                    visitJournalAuditEntity.setAdminJournal(visitJournalBean);
                    visitJournalAuditEntity.setCreateTime(simpleDateFormat.format(new Date(time)));
                    visitJournalAuditEntity.setDraftFlag(true);
                }

                cursor.close();
                db.close();
                // With no matching row the method returns without any callback, neither a result
                // nor onDataEmpty.
                if (visitJournalAuditEntity == null) {
                    return;
                }
                if (isViewAttached()) {
                    // The entity is copied to a final local because the loop reassigns the
                    // variable, and the inner Runnable can only capture an effectively final
                    // value.
                    final VisitJournalAuditEntity entityDraft = visitJournalAuditEntity;
                    ((WorkItemFragment) view).getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Request code 11 goes to onGetUpdatedWorkDraft and 12 to
                            // onGetInsertedWorkDraft; any other code drops the entity.
                            if (requestCode == 11) {
                                view.onGetUpdatedWorkDraft(entityDraft);
                            } else if (requestCode == 12) {
                                view.onGetInsertedWorkDraft(entityDraft);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 删除本地存储拜访记录日志
     */
    public void deleteJournalDraft(long logId) {
        WorkItemsView view = getView();
        final CrmSQLiteOpenHelper dbHelper = new CrmSQLiteOpenHelper(view.getContext(), "crm");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getReadableDatabase normally returns the same writable database that
                // getWritableDatabase would, and the deletes below depend on that.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                db.execSQL("delete from visitjournal where time = " + logId);
                // Punch rows link to the draft through its time value in the jounalid column, so
                // the same logId removes them too.
                db.execSQL("delete from punch where jounalid = " + logId);
                db.close();
                if (isViewAttached()) {
                    ((WorkItemFragment) view).getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The view gets logId back whether or not any row was actually
                            // deleted.
                            view.onDeleteWorkDraft(logId);
                        }
                    });
                }
            }
        }).start();
    }
}
