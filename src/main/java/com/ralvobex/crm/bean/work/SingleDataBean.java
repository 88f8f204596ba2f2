package com.ralvobex.crm.bean.work;

import com.ralvobex.crm.bean.crm.DictConfigBean;

/**
 * 详情中的单值行：名称和值，与 DictConfigBean 同形
 */
public class SingleDataBean extends DictConfigBean {
}
