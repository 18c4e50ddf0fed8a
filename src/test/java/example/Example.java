/*
 * Prints the results of three SupportHelper uses: the class an adapter built for List constructs,
 * a preview of a buffer's bytes, and a header added through a helper built on a URL.
 */
package example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.support.SupportHelper;
import bytes.Buffer;
import bytes.ByteString;
import request.HeadersBuilder;
import typetoken.TypeToken;
import url.Url;

public class Example {
    public static void main(String[] args) {
        SupportHelper constructors = new SupportHelper(19, new HashMap(), new ArrayList());
        System.out.println("List is made as " + constructors.createAdapter(new TypeToken(List.class)).construct().getClass());
        Buffer buffer = new Buffer();
        buffer.write(new ByteString("hello".getBytes()));
        System.out.println("Preview: " + SupportHelper.previewBytes(buffer));
        HeadersBuilder headers = new HeadersBuilder();
        SupportHelper builder = new SupportHelper(0, new Url("https://example.test/"), headers);
        // The value keeps its surrounding spaces here, so the printed names and values show what
        // addHeader stored.
        builder.addHeader("Accept", " text/plain ");
        System.out.println(new SupportHelper(builder) + " " + headers.namesAndValues);
    }
}
