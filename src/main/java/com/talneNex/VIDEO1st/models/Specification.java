/*
 * A described feature with a scale, a screen position, a click state and a list of sides. equals
 * and hashCode rest on Description alone, so specs with the same text but different ids or
 * positions count as equal and collapse in hash sets. fullEqual compares field by field instead.
 */
package com.talneNex.VIDEO1st.models;

import java.util.ArrayList;

public class Specification {

    public String Description;
    public float scale;
    public int xPos;
    public int yPos;
    public boolean isClicked;
    public int id;

    public ArrayList<SpecificationSide> specificationSides = new ArrayList<>();

    public Specification() {
    }

    public Specification(Specification specifications) {
        this.Description = specifications.Description;
        this.id = specifications.id;
        this.scale = specifications.scale;
        this.xPos = specifications.xPos;
        this.yPos = specifications.yPos;
        this.isClicked = specifications.isClicked;

        // Each side is copied into a new object, so the copy owns SpecificationSide instances that
        // are independent of the source.
        this.specificationSides = new ArrayList<>();
        for(SpecificationSide item : specifications.specificationSides)
            this.specificationSides.add(new SpecificationSide(item));
    }

    public Specification(int id, String description){
        this.Description = description;
        this.id = id;
        this.scale = 1.0f;
        // Both coordinates start at Integer.MIN_VALUE rather than 0, and sides start as the empty
        // list.
        this.xPos = Integer.MIN_VALUE;
        this.yPos = Integer.MIN_VALUE;
        this.isClicked = false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Specification that = (Specification) o;
        // Throws NullPointerException if this object's Description is null.
        return this.Description.equals(that.Description);
    }

    /**
     * Compares every field and every side; specs with different numbers of sides differ.
     */
    public boolean fullEqual(Specification that){
        if (this.Description.equals(that.Description)
                && this.id == that.id
                && this.scale == that.scale
                && this.xPos == that.xPos
                && this.yPos == that.yPos
                && this.isClicked == that.isClicked
                && this.specificationSides.size() == that.specificationSides.size()) {

            // The sizes are already known to be equal, so that.specificationSides.get(i) stays in
            // range. Sides are compared pairwise in order, so the same sides in a different order
            // do not match.
            int i = 0;
            for(SpecificationSide item : specificationSides) {
                if(!item.fullEqual(that.specificationSides.get(i)))
                    return false;
                i++;
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Description.hashCode();
    }

    @Override
    public String toString() {
        return "Specification{" +
                "Description='" + Description + '\'' +
                ", scale=" + scale +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                '}';
    }

    @Override
    public Specification clone() {
        // Unlike the copy constructor, this keeps only id and Description. Scale resets to 1.0,
        // the position to Integer.MIN_VALUE, isClicked to false, and sides to an empty list.
        return new Specification(this.id, this.Description);
    }
}
