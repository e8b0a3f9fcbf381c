/*
 * Walks a configuration's parent links into a list that starts with the configuration itself and
 * ends with the root; null gives an empty list.
 */
package org.alnovel.impl.system;

import java.util.*;

import org.alnovel.entities.system.*;
import org.springframework.stereotype.*;

@Component
public class ConfigurationHandler {

    public List<Configuration> getAncestors(final Configuration configuration) {
        List<Configuration> ancestors = new ArrayList<>();
        for (Configuration current = configuration; current != null; current = current.getParent()) {
            ancestors.add(current);
        }
        return ancestors;
    }
}
