/*
 * Serializable cache record pairing a file's MD5 string with the inode it was computed for.
 */
package com.qihoo.gameunion.service.downloadmgr;

import java.io.Serializable;

final class FileMd5Entry
  implements Serializable
{
  public String md5;
  public Long inode;

  public FileMd5Entry(Long inode, String md5) {
    this.inode = inode;
    this.md5 = md5;
  }
}
