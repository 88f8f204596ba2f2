/*
 * Declares an empty class with no fields or methods, so only its type carries any meaning.
 */
package com.ralvobex.crm.bean;

public class RecordEntity {
}
