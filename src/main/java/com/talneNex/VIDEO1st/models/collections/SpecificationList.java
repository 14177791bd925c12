package com.talneNex.VIDEO1st.models.collections;

import com.talneNex.VIDEO1st.models.Specification;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The type Specification list.
 */
public class SpecificationList extends ArrayList<Specification> {

    /**
     * Instantiates a new Specification list.
     */
    public SpecificationList() {
    }

    /**
     * Instantiates a new Specification list.
     *
     * @param list the list
     */
    public SpecificationList(SpecificationList list) {
        // Each element is rebuilt through the Specification copy constructor rather than shared by
        // reference with the source list.
        for (Specification spec : list)
            this.add(new Specification(spec));
    }

    /**
     * Equals boolean.
     *
     * @param list the list
     * @return the boolean
     */
    public boolean equals(SpecificationList list) {
        if (this.size() != list.size())
            return false;

        // Order is ignored: each spec here needs some spec in list with the same id that fullEqual
        // also accepts.
        for (Specification spec : this) {
            boolean specEquals = false;
            for (Specification innerSpec : list)
                if (spec.id == innerSpec.id && spec.fullEqual(innerSpec))
                    specEquals = true;
            if (!specEquals) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        return Arrays.toString(this.toArray());
    }
}
