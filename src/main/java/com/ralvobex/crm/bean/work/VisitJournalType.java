package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.crm.CrmListTypeEntity;

/**
 * 日志筛选选项：名称、类型值和勾选状态
 */
public class VisitJournalType extends CrmListTypeEntity {
}
