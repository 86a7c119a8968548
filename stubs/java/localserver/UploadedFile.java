// Stand-in for the app's API server (local replacement): a file part of a multipart upload,
// also what the server keeps and serves under /upload/<name>.
package localserver;

public final class UploadedFile {

    public final String fileName;
    public final String contentType;
    public final byte[] data;

    public UploadedFile(String fileName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data;
    }
}
