/*
 * Builds and decodes the pieces that the transport, crash-report and component layers ask for,
 * each behind whichever interface the caller holds. Cursor rows become transport targets or one
 * joined byte array, crash reports become UTF-8 JSON bytes, and JSON objects become binary-image
 * records. Component creation returns a scheduled executor, a transport object or a user-agent
 * publisher. Lock and database timeouts arrive as Throwables and leave as
 * SynchronizationException.
 */
package app.resources;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.encoders.DataEncoder;

import functional.Function;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import priorities.PriorityMapping;

import providers.ValueProvider;

import report.BinaryImage;
import report.CrashReport;

import reportjson.ReportJson;

import serializer.ReportSerializer;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.google.android.datatransport.runtime.TransportContext;
import transport.TransportTargetImpl;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.Transformer;

import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;

/**
 * One class serves many callback interfaces; the constructor's type code picks which branch of
 * apply, parse and create runs, so each instance must be built with the code its caller
 * expects.
 */
public final class MultiDispatcher implements Function, TransportScheduleCallback, SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor, ComponentFactory, ReportJson.ObjectParser, Transformer, ComponentRegistrarProcessor {
    /**
     * processRegistrar, onSchedule and extract ignore this code and act the same for every
     * instance.
     */
    public final int type;

    public MultiDispatcher(int type) {
        this.type = type;
    }

    @Override
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        // The registrar's component list is passed through unchanged.
        return componentRegistrar.getComponents();
    }

    @Override
    public Object apply(Object input) {
        switch (this.type) {
            case 4: {
                Throwable cause = (Throwable)input;
                // Codes 4 and 5 never return a value; they always throw, wrapping the timeout
                // cause.
                throw new SynchronizationException("Timed out while trying to open db.", cause);
            }
            case 5: {
                Throwable cause = (Throwable)input;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", cause);
            }
            case 6: {
                Cursor cursor = (Cursor)input;
                ArrayList targets = new ArrayList();
                // Each row is read as column 1 name, column 2 priority value and column 3 optional
                // extras; column 0 is not read.
                while (cursor.moveToNext()) {
                    TransportTargetImpl.Builder builder = TransportContext.builder();
                    builder.setName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // A null extras column stays null instead of being Base64-decoded, and flag 0
                    // is Base64.DEFAULT.
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    targets.add(builder.build());
                }
                return targets;
            }
            case 7: {
                Cursor cursor = (Cursor)input;
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                // The first pass collects the blobs and totals their lengths so the result can be
                // allocated once.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    totalLength += blob.length;
                }
                byte[] joined = new byte[totalLength];
                int offset = 0;
                // Example: blobs of 3 and 5 bytes give an 8-byte array, with the second blob
                // copied at offset 3. With no rows the result is an empty array.
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] part = (byte[])blobs.get(index);
                    System.arraycopy(part, 0, joined, offset, part.length);
                    offset += part.length;
                }
                return joined;
            }
            case 14: {
                CrashReport report = (CrashReport)input;
                // These getClass calls act only as null checks and throw NullPointerException if
                // the serializer or encoder is missing.
                ReportSerializer.instance.getClass();
                DataEncoder encoder = ReportJson.encoder;
                encoder.getClass();
                StringWriter stringWriter = new StringWriter();
                try {
                    encoder.encode(report, stringWriter);
                } catch (IOException unused) {
                }
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            }
            default:
                // Every other code treats the input as a ValueProvider and returns its value.
                return ((ValueProvider)input).getValue();
        }
    }

    @Override
    public void onSchedule(Exception exc) {
    }

    @Override
    public String extract(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // When there is no application info the minimum SDK is reported as an empty string.
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
    }

    @Override
    public Object parse(JsonReader reader) throws IOException {
        switch (this.type) {
            case 11: {
                return ReportJson.parseEntry(reader);
            }
            case 12: {
                return ReportJson.parseRecord(reader);
            }
            default: {
                DataEncoder encoder = ReportJson.encoder;
                BinaryImage.Builder builder = new BinaryImage.Builder();
                reader.beginObject();
                // Keys may appear in any order, and unrecognised keys are skipped so extra fields
                // do not stop parsing.
                while (reader.hasNext()) {
                    String key = reader.nextName();
                    key.getClass();
                    switch (key) {
                        case "name":
                            String name = reader.nextString();
                            if (name != null) {
                                builder.name = name;
                                break;
                            } else {
                                // A JSON name that yields null is rejected with
                                // NullPointerException("Null name").
                                throw new NullPointerException("Null name");
                            }
                        case "uuid":
                            // Flag 2 is Base64.NO_WRAP; the decoded bytes are turned into text
                            // with CrashReport.CHARSET.
                            byte[] bytes = Base64.decode(reader.nextString(), 2);
                            builder.uuid = new String(bytes, CrashReport.CHARSET);
                            break;
                        case "baseAddress":
                            builder.baseAddress = reader.nextLong();
                            break;
                        case "size":
                            builder.size = reader.nextLong();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
                reader.endObject();
                return builder.build();
            }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (this.type) {
            case 0:
                // Code 0 returns the executor held by ExecutorsRegistrar.c, and code 1 delegates
                // to TransportRegistrar.
                return (ScheduledExecutorService)ExecutorsRegistrar.c.get();
            case 1:
                return TransportRegistrar.a(container);
            default:
                Set entries = container.setOf(Qualified.unqualified(LibraryVersion.class));
                GlobalLibraryVersionRegistrar registry = GlobalLibraryVersionRegistrar.INSTANCE;
                // The global registrar is created lazily. The second check inside the class lock
                // keeps two racing callers from each creating and publishing their own instance.
                if (registry == null) {
                    synchronized (GlobalLibraryVersionRegistrar.class) {
                        registry = GlobalLibraryVersionRegistrar.INSTANCE;
                        if (registry == null) {
                            registry = new GlobalLibraryVersionRegistrar();
                            GlobalLibraryVersionRegistrar.INSTANCE = registry;
                        }
                    }
                }
                // The publisher combines every unqualified LibraryVersion in the container with
                // the shared global registrar.
                return new DefaultUserAgentPublisher(entries, registry);
        }
    }
}
