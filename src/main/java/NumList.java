/**
 * Growable int list in which size is always last + 1. Insert builds an array one longer, copies
 * the old items across and appends v, returning its index. Because the copy loop runs zero times
 * while last is -1, Insert works on a list whose items array was never created.
 */
class NumList 
{
int[] items;
int size, last, cur_pos;

NumList()
	{
	size = 0; last = -1; cur_pos = 0;
	}

NumList(NumList l) throws CloneNotSupportedException
	{
	size = l.size; last = l.last; cur_pos = l.cur_pos;
	items = (l.items == null) ? null : l.items.clone();
	}

NumList(int[] i) throws CloneNotSupportedException
	{
	this.size = i.length;
	this.last = this.size - 1;
	this.cur_pos = 0;
	this.items = i.clone();
	}
	

int Insert(int v) throws CloneNotSupportedException
	{
	int[] tmp = null;
	size ++;
	tmp = new int[size];
	for(int i = 0; i <= last; i++) tmp[i] = items[i];
	last ++;
	tmp[last] = v;
	
	items = tmp.clone();
	return last;
	}

	int GetSize()
	{
	return size;
	}
	
	boolean IsEmpty()
	{
	if(size > 0) return false;
	return true;
	}

	int GetInt(int i)
	{
	  return items[i];
	}
}
