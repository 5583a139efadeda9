package unnamed;

/**
 * Constants describing file mode bits: the permission mask, common permissions and file types.
 */
public interface FileModeBits {
  /**
   * Octal 07777: permission bits plus setuid, setgid and sticky. mode & PERMISSION_MASK drops the
   * type bits.
   */
  int PERMISSION_MASK = 0xFFF;

  int MODE_RWX_ALL = 0x1FF;         // 0777 rwxrwxrwx

  int MODE_RW_R__R__ = 0x1A4;       // 0644 rw-r--r--
  int MODE_RWXR_XR_X = 0x1ED;       // 0755 rwxr-xr-x

  /**
   * Type bits sit above the mask. 0x8000 | 0x1A4 = 0x81A4 is a regular rw-r--r-- file.
   */
  int TYPE_DIRECTORY = 0x4000;      // 0040000 d---------
  int TYPE_REGULAR = 0x8000;        // 0100000 ----------
  int TYPE_SYMLINK = 0xA000;        // 0120000 l---------
}
