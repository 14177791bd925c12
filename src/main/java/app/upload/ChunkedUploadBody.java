package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talneNex.VIDEO1st.models.DataChunk;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.collections.DataChunkList;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import app.main.SupportInfo;
import app.media.Preferences;
import app.ui.rows.ItemViewHolder;

/**
 * Streams a file as the request body. Images go in one buffer; for other types, the buffer size
 * comes from chunk lists whose measured speeds persist in preferences.
 */
public final class ChunkedUploadBody extends RequestBody
{
public final File file;

public final ProgressListener listener;

/**
 * Start of the current one-second speed window, counted from construction.
 */
public long lastSpeedTime = System.currentTimeMillis (); // In milliseconds.

public long lastBytes;

public int shortTermSpeedSum;
public int shortTermSamples;

public String speedText = "0 Mbps";

public DataChunk longTermChunk;
public DataChunkList longTermChunks;

public DataChunk shortTermChunk;
public DataChunkList shortTermChunks;

public boolean longTermMode;

public int bufferSize;

public final int uploadType;

public ChunkedUploadBody (final File file, final int uploadType, final ProgressListener listener)
{
this.file = file;
this.listener = listener;
this.uploadType = uploadType;

// Type 1 is an image; any other value is treated as video.
if (uploadType == 1)
{
SupportInfo.getInstance ().logEvent (file.getName () + " type - Image");
}
else
{
SupportInfo.getInstance ().logEvent (file.getName () + " type - Video");
// The mode is read once here; a later switch of the preference only affects new bodies.
longTermMode = Preferences.getBoolean ("is_long_term_chunk");

if (longTermMode)
{
loadLongTermChunks ();
}
else
{
SupportInfo.getInstance ().logEvent ("getShortTermDataChunkListFromDatabase method");
final String shortTermDataChunkListString = Preferences.getString ("short_term_data_chunk_list");

if (shortTermDataChunkListString == null || shortTermDataChunkListString.isEmpty ())
{
shortTermChunks = new DataChunkList ();

// The default short list holds 16 sizes, 32000 to 512000 in steps of 32000.
for (int chunkSize = 1; chunkSize < 17; chunkSize++)
{
final DataChunk shortTermChunk = new DataChunk ();
shortTermChunk.dataSize = chunkSize * 32000;
shortTermChunks.add (shortTermChunk);
}
}
else
{
shortTermChunks = new Gson ().fromJson (shortTermDataChunkListString, DataChunkList.class);
}
}
}
}

@Override public final MediaType contentType ()
{
MediaType mediaType = null;

try
{
mediaType = MediaType.get ("multipart/form-data");
}
catch (final IllegalArgumentException ignored)
{
// An unparsable type leaves the content type unset.
}

// Null when the type cannot be parsed.
return mediaType;
}

@Override public final void writeTo (final BufferedSink sink)
{
try
{
long fileLength = file.length ();
byte[] buffer;

// Analyze upload speed to set next chunk upload speed.
long startTime = System.currentTimeMillis ();

if (uploadType == 1)
{
bufferSize = (int) file.length ();
SupportInfo.getInstance ().logEvent ("CurrentBufferSize Image - " + bufferSize);
}
else
{
if (longTermMode) // If long term.
{
SupportInfo.getInstance ().logEvent ("changeLongTermDataChunkToNearTheBestFromList method");
// "Best" follows DataChunk's natural ordering.
final DataChunk bestChunk = Collections.max (longTermChunks);
final int bestChunkIndex = longTermChunks.indexOf (bestChunk) ;

final Random rand = new Random ();
// nextInt(4) gives an index from best-2 to best+1, e.g. best 5 picks 3 to 6.
int newChunkIndex = rand.nextInt (bestChunkIndex + 2 - (bestChunkIndex - 2)) + (bestChunkIndex - 2);

// Keep the index within the list bounds.
if (newChunkIndex < 0)
{
newChunkIndex = 0;
}
else if (newChunkIndex >= longTermChunks.size ())
{
newChunkIndex = longTermChunks.size () - 1;
}

longTermChunk = longTermChunks.get (newChunkIndex);

SupportInfo.getInstance ().logEvent ("final long dataSize -" + longTermChunk.dataSize);

bufferSize = longTermChunk.dataSize;

SupportInfo.getInstance ().logEvent ("long data size - " + longTermChunk.dataSize);
}
else // Else short term.
{
advanceShortTermChunk ();
bufferSize = shortTermChunk.dataSize;
}

// Set acceptable values.
if (bufferSize < 32000)
{
// The bounds match the smallest and largest long-list sizes, 1 and 32 times 32000.
bufferSize = 32000;
}
else if (bufferSize > 1024000)
{
bufferSize = 1024000;
}

SupportInfo.getInstance ().logEvent ("CurrentBufferSize Video - " + bufferSize);
}

buffer = new byte[bufferSize];

final FileInputStream in = new FileInputStream (file);

try
{
long byteCount = 0;
int read;

// Handler on the main thread for progress updates.
final Handler handler = new Handler (Looper.getMainLooper ());

// Progress is posted before byteCount grows, so it shows the bytes sent before this buffer. An empty
// photo gives an empty buffer, which reads 0 bytes forever, so 0 ends the loop as well as -1.
while ((read = in.read (buffer)) > 0)
{
// Update progress on UI thread.
handler.post (new ProgressUpdater (byteCount, fileLength));

byteCount += read;
sink.write (buffer, 0, read);

if (uploadType != 1 && longTermMode == false)
{
// A fresh buffer picks up any size ProgressUpdater set mid-upload; long-term mode keeps one size
// per file.
buffer = new byte[bufferSize];
}
}
}
finally
{
// Chunk lists are saved even when writing fails.
in.close ();

if (uploadType != 1)
{
if (longTermMode)
{
final long dataUploadTime = Math.max (1, System.currentTimeMillis () - startTime); // In milliseconds.
// For example, 10,000,000 bytes in 5000 ms gives 2000; at least 1 ms, so a faster upload does not divide by zero.
final int dataUploadSpeed = (int) (file.length () / dataUploadTime); // In bytes per millisecond.
longTermChunk.dataUploadSpeed = dataUploadSpeed;

saveLongTermChunks ();
}
else
{
saveShortTermChunks ();
}
}
}
}
catch (final Throwable throwable)
{
// Keeps a checked exception's original type although writeTo declares none.
throw rethrow (throwable);
}
}

// Rethrows any throwable, checked ones included, without declaring it.
@SuppressWarnings ("unchecked")
private static <T extends Throwable> RuntimeException rethrow (final Throwable throwable) throws T
{
throw (T) throwable;
}

public interface ProgressListener
{
}

public final class ProgressUpdater implements Runnable
{
public final long startByte;
public final long totalBytes;

public ProgressUpdater (final long startByte, final long totalBytes)
{
this.startByte = startByte;
this.totalBytes = totalBytes;
}

@Override
public final void run ()
{
final long currentTime = System.currentTimeMillis ();

// Compute upload speed. (1000 is a second)
if (lastSpeedTime + 1000 <= currentTime)
{
final long previousSpeedTime = lastSpeedTime;
lastSpeedTime = currentTime;
final long dataDiff = startByte - lastBytes; // In Bytes.
lastBytes = startByte;
// For example, 2,560,000 bytes over 1000 ms gives 2560, shown as 20.00 Mbps.
final int dataUploadSpeed = (int) (dataDiff / (currentTime - previousSpeedTime)); // In bytes per millisecond.

if (longTermMode == false)
{
// If is short term.
shortTermSpeedSum += dataUploadSpeed;
shortTermSamples++;
}

// A short-term chunk gets a speed only after two samples.
if (longTermMode == false && shortTermSamples > 1) // Is short term and has enough samples to change short term chunk.
{
SupportInfo.getInstance ().logEvent ("Enter short term.");
shortTermSamples = 0;

// Otherwise the speed stays 0, so advanceShortTermChunk may pick the same chunk again.
if (shortTermSpeedSum > 0)
{
// The mean of the two samples: for example, samples 1200 and 1500 store 1350.
shortTermChunk.dataUploadSpeed = (shortTermSpeedSum / 2);
shortTermSpeedSum = 0;

SupportInfo.getInstance ().logEvent ("short data size - " + shortTermChunk.dataSize);
SupportInfo.getInstance ().logEvent ("short upload speed - " + shortTermChunk.dataUploadSpeed);

changeShortTermSpecificChunkUploadSpeed (shortTermChunk);
}

advanceShortTermChunk ();
}

//Calculate upload speed.
float bps = dataUploadSpeed * 8.0F / 1024.0F;
speedText = String.format ("%.02f", bps) + " Mbps";
}

String uploadPercent = ((int) (100 * startByte / totalBytes)) + " %";
UploadProgressBinder binder = (UploadProgressBinder) listener;

// The row is only updated for media type 2.
if (binder.upload.currentMedia.mediaType == Media.MEDIA_TYPE_VIDEO)
{
binder.upload.currentMedia.uploadLastData = speedText + " | " + uploadPercent;
ItemViewHolder holder = binder.upload.layoutList.get (binder.upload.currentIndex);

holder.progressBar.setVisibility (View.VISIBLE);
holder.progressBar.setProgress (0);
holder.progressBar.setMax (100);
holder.progressBar.setProgress ((int) (100 * startByte / totalBytes));
holder.titleView.setText (uploadPercent + " | " + speedText);
}
}
}

/**
 * Picks the first short-term chunk with no measured speed. Once every chunk is measured, it
 * switches later bodies to long-term mode and seeds the long list with the fastest short size.
 */
public final void advanceShortTermChunk ()
{
SupportInfo.getInstance ().logEvent ("changeShortTermDataChunkToNextInArray method");

boolean createLongTermMode = true;

for (DataChunk chunk : shortTermChunks)
{
if (chunk.dataUploadSpeed == 0)
{
shortTermChunk = chunk;
bufferSize = shortTermChunk.dataSize;
createLongTermMode = false;

break;
}
}

// Change short long mode to long term.
if (createLongTermMode && ! Preferences.getBoolean ("is_long_term_chunk"))
{
SupportInfo.getInstance ().logEvent ("Short term is full and we use long term");

// Get short term data chunk size from array with highest value and use for create long term chunk.
shortTermChunk = Collections.max (shortTermChunks);
bufferSize = shortTermChunk.dataSize;

// Set chunk mode.
Preferences.putBoolean ("is_long_term_chunk", true);

// Load or create the long term data chunk list.
loadLongTermChunks ();

// Default short sizes are all long sizes too, so a match exists in a default long list.
changeLongTermSpecificChunkUploadSpeed (shortTermChunk);

saveLongTermChunks ();
}
}

public final void loadLongTermChunks ()
{
SupportInfo.getInstance ().logEvent ("getLongTermDataChunkListFromDatabase method");
final String longTermDataChunkListString = Preferences.getString ("long_term_data_chunk_list");

if (longTermDataChunkListString == null || longTermDataChunkListString.isEmpty ())
{
longTermChunks = new DataChunkList ();

// The default long list holds 32 sizes, 32000 to 1024000 in steps of 32000.
for (int chunkSize = 1; chunkSize < 33; chunkSize++)
{
final DataChunk longTermChunk = new DataChunk ();
longTermChunk.dataSize = chunkSize * 32000;
longTermChunks.add (longTermChunk);
}
}
else
{
longTermChunks = new Gson ().fromJson (longTermDataChunkListString, DataChunkList.class);
}
}

public final void saveLongTermChunks ()
{
SupportInfo.getInstance ().logEvent ("setLongTermDataChunkListToDatabase method");
String longTermChunkListString = new Gson ().toJson (longTermChunks);
Preferences.putString ("long_term_data_chunk_list", longTermChunkListString);
}

public final void saveShortTermChunks ()
{
SupportInfo.getInstance ().logEvent ("setShortTermDataChunkListToDatabase method");
String shortTermChunkListString = new Gson ().toJson (shortTermChunks);
Preferences.putString ("short_term_data_chunk_list", shortTermChunkListString);
}

// Copy the upload speed of the given chunk to the long term chunk of the same size.
private void changeLongTermSpecificChunkUploadSpeed (final DataChunk shortTermChunk)
{
SupportInfo.getInstance ().logEvent ("changeLongTermSpecificChunkUploadSpeed method");

for (DataChunk longTermDataChunk : longTermChunks)
{
if (longTermDataChunk.dataSize == shortTermChunk.dataSize)
{
longTermDataChunk.dataUploadSpeed = shortTermChunk.dataUploadSpeed;
break;
}
}
}

// Copy the upload speed of the given chunk to the short term chunk of the same size.
private void changeShortTermSpecificChunkUploadSpeed (final DataChunk shortTermChunk)
{
SupportInfo.getInstance ().logEvent ("changeShortTermSpecificChunkUploadSpeed method");
for (DataChunk shortTermDataChunk : shortTermChunks)
{
if (shortTermDataChunk.dataSize == shortTermChunk.dataSize)
{
shortTermDataChunk.dataUploadSpeed = shortTermChunk.dataUploadSpeed;
break;
}
}
}

@Override public final long contentLength ()
{
// The content length is the whole file.
return file.length ();
}
}
