/*
 * The four kinds of CRUD operation.
 */
package org.alnovel.model;

public enum CRUDOperation {
    CREATE, READ, UPDATE, DELETE
}
