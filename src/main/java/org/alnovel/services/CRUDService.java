/*
 * Generic CRUD contract over a DTO type, a data type and a params type for new-record data; save
 * returns the record's id.
 */
package org.alnovel.services;

public interface CRUDService<DTO, D, P> {

    D getData(Long id);

    D getDataForNew(P params);

    Long save(DTO dto);

    void remove(Long id);
}
