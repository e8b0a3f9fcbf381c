/*
 * Local CRUD service that can also turn a DTO into its entity type.
 */
package org.alnovel.impl;

import org.alnovel.services.*;

public interface CRUDServiceLocal<DTO, E, D, P> extends CRUDService<DTO, D, P> {

    E toEntity(DTO dto);
}
