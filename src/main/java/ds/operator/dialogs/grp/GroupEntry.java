package ds.operator.dialogs.grp;

public final class GroupEntry
{
  public long    id;
  public boolean isOwner;
  public String  address;
  // 1 = added in the dialog and not yet applied, 2 = modified in the dialog
  public int     kind;
  public long    limit;
  public long    rate;
  public String  bandwidthText;

  public GroupEntry()
  {
  }
}
