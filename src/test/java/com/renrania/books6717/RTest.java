/*
 * Reflects over R's nested classes and asserts that each int id starts with byte 0x7f, that each
 * class has one type byte of its own, and that no id repeats.
 */
package com.renrania.books6717;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void everyIdLiesInTheAppPackageUnderItsOwnTypeAndIsUnique() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> ids = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                int id = field.getInt(null);
                // Takes bits 16 to 23, so an id of 0x7f030001 gives 3.
                int idType = (id >> 16) & 0xff;
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, id >>> 24);
                // The first field fixes the class's type byte, and put returns any class that had
                // already claimed that byte.
                if (typeByte == null) {
                    typeByte = idType;
                    String owner = typeOwners.put(typeByte, type.getSimpleName());
                    assertTrue(name + " shares its type byte with " + owner, owner == null);
                }
                assertEquals(name, (int) typeByte, idType);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // Only classes with at least one field are recorded, so this counts the nonempty classes.
        assertEquals(8, typeOwners.size());
    }
}
