/*
 * Enumerates four Salesforce record operations, with lowercase constant names.
 */
package com.brasario.sfdc.beans;

public enum SFDCOperationType {
    query, insert, upsert, delete
}
