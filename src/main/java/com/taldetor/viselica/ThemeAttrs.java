package com.taldetor.viselica;

/**
 * Entries stay in ascending order; each attribute's index is its position here.
 */
public final class ThemeAttrs {
    // attribute resource ids read together as one styleable set
    public static final int[] attrIds = {16842927, 2130969240, 2130969263, 2130969269};
}
