/*
 * One page of search results, holding just the items on that page.
 */
package org.alnovel.utils;

import java.util.*;

import lombok.*;

@Data
@AllArgsConstructor
public class Page<T> {
    private List<T> pageItems;
}
