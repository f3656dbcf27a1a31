/*
 * Declares an empty abstract base type for query builders, with no members.
 */
package com.brasario.sfdc.query;

public abstract class QueryBuilder {

}
