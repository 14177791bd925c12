/*
 * Serves three unrelated roles, picked by the constructor, and every role keeps its value in the
 * one Object field data and its own meaning in the int field state. The shared instance from
 * getInstance is built with mode 0, so it holds a Gson and keeps a capped list of feature codes as
 * JSON in Preferences under "added_augmented_features". Mode 2 holds an int[10] whose set slots
 * are marked as bits in state. The String constructor turns it into a reader where state is the
 * read cursor. A method used on an object built for another role fails with a ClassCastException
 * on its cast of data.
 */
package app.media;

import com.talneNex.VIDEO1st.models.collections.StringList;
import com.google.gson.Gson;

public final class AugmentedFeatureHistory {
        /**
         * Created on the first getInstance call with mode 0, so it always holds a Gson.
         */
        public static AugmentedFeatureHistory instance;
        /**
         * Bit mask of set slots in mode 2, read cursor in the String form, and 15 in the Gson
         * form.
         */
        public int state;
        public final Object data;

        public static synchronized AugmentedFeatureHistory getInstance() {
            if (instance == null) {
                instance = new AugmentedFeatureHistory(0);
            }

            return instance;
        }

        // Mode 2 holds an int[10] of settings, any other mode holds a Gson instance.
        public AugmentedFeatureHistory(int mode) {
            if (mode != 2) {
                state = 15;
                data = new Gson();
                return;
            }
            data = new int[10];
        }

        public final StringList getAugmentedFeatures() {
            // When the parse yields null, an empty list is returned, so callers never get null.
            StringList usedAugmentedFeatures = ((Gson) data).fromJson(Preferences.getString("added_augmented_features"), StringList.class);
            return usedAugmentedFeatures != null ? usedAugmentedFeatures : new StringList();
        }

        public final void addAugmentedFeature(String featureCode) {
            StringList usedAugmentedFeatures = getAugmentedFeatures();
            final int historyLength = 15;
            // At exactly 15 entries the oldest (index 0) is dropped before the append, so a full
            // list stays at 15. The same code is not checked for and can be stored more than once.
            if (usedAugmentedFeatures.size() == historyLength) {
                usedAugmentedFeatures.remove(0);
            }
            usedAugmentedFeatures.add(featureCode);

            Preferences.putString("added_augmented_features", ((Gson) data).toJson(usedAugmentedFeatures));
        }

        // Stores the value at the given slot and marks the slot as set in the bit mask.
        public final AugmentedFeatureHistory set(int id, int value) {
            // Ids outside 0..9 leave both the array and the mask unchanged. For example, set(7, v)
            // stores v and ORs in 1 << 7 = 0x80.
            if (id >= 0) {
                int[] values = (int[]) data;
                if (id < values.length) {
                    state = 1 << id | state;
                    values[id] = value;
                }
            }
            return this;
        }

        // Reader over an encoded string, starting at position 0.
        public AugmentedFeatureHistory(String source) {
            this.data = source;
            state = 0;
        }

        public final int getSeventhValueOrDefault() {
            // 0x80 is bit 7, set only by set(7, ...). Until then 65535 is returned instead of the
            // slot's stored value.
            return (state & 0x80) != 0 ? ((int[]) data)[7] : 65535;
        }

        // Decodes the next int; chars at or above 0xD800 carry 13 more bits each.
        public final int readVarInt() {
            // Each read moves state forward, and reading past the end throws
            // StringIndexOutOfBoundsException.
            char first = ((String) data).charAt(state++);
            if (first < '\ud800') {
                return first;
            }
            // Only the low 13 bits of a high char count. For chars 0xE005 then 0x0003 the result
            // is 5 | 3 << 13 = 24581, and the closing char is shifted in without a mask.
            int result = first & 0x1fff;
            int shift = 13;
            while (true) {
                char next = ((String) data).charAt(state++);
                if (next < '\ud800') {
                    return result | next << shift;
                }
                result |= (next & 0x1fff) << shift;
                shift += 13;
            }
        }
    }
