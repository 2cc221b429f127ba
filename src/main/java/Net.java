/**
 * Holds a grid of ld lines crossed by sd sliders, where lbrk[i][j] is the break point of line i at
 * slider j and sbrk[j][i] the matching one on slider j. InitLine and InitSlider copy the polylines
 * in, Intersect fills both tables, Arrange orients and orders the polylines by column 0, and
 * GetRag cuts out one cell.
 */
public class Net 
{
int ld, sd;
Xpoint[][] lbrk, sbrk;
PolyLine[] lines;
PolyLine[] sliders;

public Net() {}
public Net(int l, int s)
{
ld = l;	
sd = s;
lbrk = new Xpoint[ld][sd];
sbrk = new Xpoint[sd][ld];
lines = new PolyLine[ld];
sliders = new PolyLine[sd];
}

/**
 * Exchange sort by the seg of each line's first break point, ascending; only column 0 of lbrk
 * moves with its line, the other columns stay put.
 */
public void SortLines()
{
Xpoint p1,p2;
PolyLine tmp;
for(int i=0; i<ld-1; i++)
    for(int j=i+1; j<ld; j++)
    {
        p1 = lbrk[i][0];
        p2 = lbrk[j][0];
        if(p1.seg > p2.seg)
        {
            lbrk[i][0] = p2;
            lbrk[j][0] = p1;
            tmp = lines[i];
            lines[i] = lines[j];
            lines[j] = tmp;
            }
        }
}

// Orients every line and slider from its first intersection; returns 1 if an intersection is missing
public int Arrange(double eps, int np) 
{
    int i,j;
    Xpoint[] ret;
for(i=0; i<ld; i++) 
	{
	ret = sliders[0].Intersect(lines[i], eps, np);
	// ret[0] lies on slider 0, so this seg indexes slider 0 and SortLines orders lines by where
	// they cross it; ret[1].seg indexes line i.
	lbrk[i][0] = ret[0] ;
        if(!lbrk[i][0].IsValid() || !ret[1].IsValid())
        return 1;
        RecreateLine(lines[i], ret[1].seg);
	}
SortLines();
for(j=0; j<sd; j++)
{
ret = lines[0].Intersect(sliders[j], eps, np);
sbrk[j][0] = ret[0];
if(!sbrk[j][0].IsValid() || !ret[1].IsValid())
return 1;
RecreateLine(sliders[j], ret[1].seg);
}
SortSliders();
return 0;
}

public void Sort()
{
SortSliders();
SortLines();
}

public void InitSlider(PolyLine p, int i)
	{
	if((i>=0)&&(i<sd)) sliders[i] = new PolyLine(p);
	}

/**
 * The Xpoints at both row ends must already exist, since only their fields are written.
 */
public void AdjustEnds()
{
int dim, i;

for(i=0; i<lbrk.length; i++)
{ 
dim = lbrk[i].length-1;
lbrk[i][0].seg = 0;
lbrk[i][0].point = new CVector(lines[i].GetVertex(0));
lbrk[i][dim].seg = lines[i].last;
lbrk[i][dim].point = new CVector(lines[i].GetVertex(lbrk[i][dim].seg));
}
for(i=0; i<sbrk.length; i++)
{ 
dim = sbrk[i].length-1;
sbrk[i][0].seg = 0;
sbrk[i][0].point = new CVector(sliders[i].GetVertex(0));
sbrk[i][dim].seg = sliders[i].last;
sbrk[i][dim].point = new CVector(sliders[i].GetVertex(sbrk[i][dim].seg));
}
}

// Rebuilds the line so that it starts from the end nearer to the given vertex
public void RecreateLine(PolyLine l, int no)
{
// With dim 10 and no 6, 6 > 5.0, so the line restarts from its last vertex and the crossing moves
// to index 3.
if (no > (l.dim/2.0))
    l.Create(l.GetVertices(), l.points[l.dim-1]);
else
    l.Create(l.GetVertices(), l.points[0]);
}

public void InitLine(PolyLine p, int i)
	{
	if((i>=0)&&(i<ld)) lines[i] = new PolyLine(p);
	}

public void SortSliders()
{
Xpoint p1,p2;
PolyLine tmp;
for(int i=0; i<sd-1; i++)
    for(int j=i+1; j<sd; j++)
    {
        p1 = sbrk[i][0];
        p2 = sbrk[j][0];
        if(p1.seg > p2.seg)
        {
            sbrk[i][0] = p2;
            sbrk[j][0] = p1;
            tmp = sliders[i];
            sliders[i] = sliders[j];
            sliders[j] = tmp;
            }
        }
}

/**
 * Requires i+1 < ld and j+1 < sd; r[1] runs along slider j between lines i and i+1.
 */
public PolyLine[] GetRag(int i, int j)
{
PolyLine[] r = new PolyLine[4];
r[0] = lines[i].GetSubPolyLine(lbrk[i][j].seg, lbrk[i][j+1].seg);
r[2] = lines[i+1].GetSubPolyLine(lbrk[i+1][j].seg, lbrk[i+1][j+1].seg);
r[1] = sliders[j].GetSubPolyLine(sbrk[j][i].seg, sbrk[j][i+1].seg);
r[3] = sliders[j+1].GetSubPolyLine(sbrk[j+1][i].seg, sbrk[j+1][i+1].seg);
i=0;
do
	if(r[i] == null) return null;
while((++i)<4);
return r;
}

/**
 * Stops at the first invalid pair, leaving later entries as they were.
 */
public int Intersect(double eps, int no)
{
 Xpoint[] ret;
for(int i=0; i<ld; i++)
for(int j=0; j<sd; j++)
{
ret = lines[i].Intersect(sliders[j], eps, no);
lbrk[i][j] = ret[0];
sbrk[j][i] = ret[1];
if(!ret[0].IsValid() || !ret[1].IsValid()) return 1;
}
return 0;
}

}
