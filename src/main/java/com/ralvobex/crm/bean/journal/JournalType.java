package com.ralvobex.crm.bean.journal;

import com.ralvobex.crm.bean.crm.CrmTypeEntity;

/**
 * 日志类型选项：名称和勾选状态
 */
public class JournalType extends CrmTypeEntity {
}
