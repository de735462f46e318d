/*
 * Compares resource ids between the R.java under src/main and the one under target/aapt. It fails
 * if any name present in both files has different values, or if 100 or fewer names were compared.
 */
package com.quatatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The committed R.java's ids are the ones aapt gives the packed resources. */
public class ResourceIdsTest {
	/**
	 * Scans the file with one regex. A class match sets the current type, and each int field after
	 * it is stored as type.name mapped to its hex literal, so equal field names in different
	 * nested classes stay apart.
	 */
	private static Map<String, String> ids(String path) throws Exception {
		Map<String, String> ids = new HashMap<>();
		String type = null;
		Matcher m = Pattern.compile("class (\\w+)|int (\\w+)\\s*=\\s*(0x[0-9a-f]+)")
				.matcher(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
		while (m.find()) {
			if (m.group(1) != null) {
				type = m.group(1);
			} else {
				ids.put(type + "." + m.group(2), m.group(3));
			}
		}
		return ids;
	}

	@Test
	public void aaptGivesTheCommittedIds() throws Exception {
		Map<String, String> committed = ids("src/main/java/com/cynotec/R.java");
		Map<String, String> packed = ids("target/aapt/r-throwaway/com/cynotec/R.java");
		int checked = 0;
		for (Map.Entry<String, String> e : packed.entrySet()) {
			if (committed.containsKey(e.getKey())) {
				assertEquals(e.getKey(), committed.get(e.getKey()), e.getValue());
				checked++;
			}
		}
		// The lower bound keeps the test from passing when the two files share few or no names.
		assertTrue(checked > 100);
	}
}
