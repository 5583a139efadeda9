/*
 * Parses a literal FAQ answer with Gson into FAQsModel and checks its top-level fields and both
 * entries. It then writes the model through Java serialization and reads it back, so FAQsModel and
 * its entries must be Serializable.
 */
package com.cymelix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;
import org.junit.Test;

/** The FAQ answer of get_faq_url, parsed as AppConfigurationActivity does and handed on as PracticeFaqFragment's argument. */
public class FAQsModelTest {

    @Test
    public void parsesTheFaqAnswerAndSurvivesTheFragmentArgument() throws Exception {
        JSONObject answer = new JSONObject("{\"IsSuccess\":true,\"Message\":\"ok\",\"TotalCount\":2,\"Data\":["
                + "{\"FAQId\":7,\"Title\":\"What is a preset?\",\"Description\":\"<p>A saved timer.</p>\"},"
                + "{\"FAQId\":9,\"Title\":\"Offline?\",\"Description\":\"Downloads play offline.\"}]}");

        // Without mapping annotations, Gson fills fields whose names match the JSON keys exactly,
        // such as IsSuccess and FAQId.
        FAQsModel model = new Gson().fromJson(answer.toString(), FAQsModel.class);

        assertTrue(model.IsSuccess);
        assertEquals(2, model.TotalCount);
        assertEquals(9, model.Data.get(1).FAQId);
        assertEquals("What is a preset?", model.Data.get(0).Title);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // writeObject throws NotSerializableException if the model or an entry class is not
            // Serializable.
            out.writeObject(model);
        }
        FAQsModel copy = (FAQsModel) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Downloads play offline.", copy.Data.get(1).Description);
    }
}
