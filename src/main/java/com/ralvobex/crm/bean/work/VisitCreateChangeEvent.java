package com.ralvobex.crm.bean.work;

public class VisitCreateChangeEvent {
}
