package app.upload;

/**
* Binds progress to fill progress bars of specific items.
**/
public final class UploadProgressBinder implements ChunkedUploadBody.ProgressListener
{
/**
 * ProgressUpdater casts its listener to this class to reach the upload.
 */
public final MediaUploader upload;

public UploadProgressBinder (final MediaUploader upload)
{
this.upload = upload;
}
}
