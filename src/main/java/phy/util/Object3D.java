/*
 * Builds polyhedra from a point list inherited from Polygon3D, plus facets that index into that
 * list. makeFacets turns a flat index list with negative separators into Facet3D objects, and
 * getFacetPolygon copies one facet's points into a separate Polygon3D. newCube assembles an
 * axis-aligned box centered on the origin with six four-sided faces.
 */
package phy.util;

import java.util.Vector;

public class Object3D extends Polygon3D
{
	protected Vector 	facetVector = new Vector();
	
	public int getNFacets()
	{
		return facetVector.size();
	}
	
	public Facet3D getFacet(int f)
	{
		return (Facet3D) facetVector.elementAt(f);
	}
	
	public Polygon3D getFacetPolygon(int f)
	{
		Facet3D facet = getFacet(f);

		// A facet that repeats its first index at the end drops that copy: {0,1,2,0} gives 3
		// points and {0,1,2,3} gives 4. A facet must have at least one index.
		int vCount = facet.size()-1;
		if(facet.vertex[0]!=facet.vertex[vCount]) vCount++;
		
		Polygon3D poly = new Polygon3D(vCount);

		for(int v=0;v<vCount;v++)
		{
			// Points are fetched from this object's list at the facet's indices.
			poly.setPoint(v,getPoint(facet.vertex[v]));
		}
		
		return poly;
	}
	
	//----------------------------------------------------------------------

	public Object3D(Point3D v[])
	{
		super(v);
	}

	public Object3D(double v[][])
	{
		super(v);
	}
	
	public Object3D(Point3D v[],int f[])
	{
		super(v);
		makeFacets(f);
	}

	//----------------------------------------------------------------------


	public void makeFacets(int list[])
	{
		int i=0;
		
		// Each negative value ends a facet: {0,1,2,-1,3,4,5} gives two facets, the last needing no
		// closing marker. Two negatives in a row give an empty facet.
		while(i<list.length)
		{
			int j=i;
			while((j<list.length)&&(list[j]>=0)) j++;
			int vertex[] = new int[j-i];
			for(int k=0;k<vertex.length;k++) vertex[k]=list[i+k];
			facetVector.addElement(new Facet3D(vertex));

			i=j+1;
		}
	}
	
	//----------------------------------------------------------------------

	public static Object3D newCube(double r)
	{
		return newCube(r,r,r);	
	}

	public static Object3D newCube(	double dimX,double dimY,double dimZ)
	{
		// Vertices 0 to 3 lie at z = -dimZ/2 and 4 to 7 at +dimZ/2; each face lists its four
		// corners, so 0,1,2,3 is the face at negative z.
		return new Object3D
		(
			new Point3D[]
			{
				new Point3D(dimX/2,dimY/2,-dimZ/2),
				new Point3D(dimX/2,-dimY/2,-dimZ/2),
				new Point3D(-dimX/2,-dimY/2,-dimZ/2),
				new Point3D(-dimX/2,dimY/2,-dimZ/2),

				new Point3D(dimX/2,dimY/2,dimZ/2),
				new Point3D(dimX/2,-dimY/2,dimZ/2),
				new Point3D(-dimX/2,-dimY/2,dimZ/2),
				new Point3D(-dimX/2,dimY/2,dimZ/2),

			}, // vertex Matrix
			new int[]
			{
				   0,1,2,3,-1,
				7,6,5,4,-1,
				   0,4,5,1,-1,
				 1,5,6,2,-1,
				    2,6,7,3,-1,
				    3,7,4,0,-1

			}	// Facet matrix
			
		) ;	
	}
	
} // Object3D
