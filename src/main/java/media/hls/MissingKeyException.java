package media.hls;

import java.io.IOException;

/** Thrown by {@link AesDataSource#open} when no key is set. */
public final class MissingKeyException extends IOException {
}
