/*
 * Holds a 3×3 matrix that rotates 3D points and projects them to 2D. Rotations about x and y come
 * from the static factories and are premultiplied onto the current matrix, so the newest rotation
 * acts last. The project methods subtract an origin, rotate the point, and keep only x and y.
 */
package phy.util;

public class RotationMatrix {
	protected double[][] mat={{1,0,0},{0,1,0},{0,0,1}};;
	
	public RotationMatrix() {}
	/**
	 * Keeps the caller's array itself rather than a copy, so later changes through either
	 * reference affect both.
	 */
	public RotationMatrix(double[][] mat) {this.mat=mat;}
	public RotationMatrix(RotationMatrix r) {
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++) mat[i][j]=r.mat[i][j];
	}

	public void clear()
	{for(int i=0;i<3;i++)
			for(int j=0;j<3;j++) mat[i][j]=0;
	}
	public void init()
	{clear();
		mat[0][0]=mat[1][1]=mat[2][2]=1;
	}

	public Vector3D mul(Point3D p) 
	{Vector3D v=new Vector3D();
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++) v.setData(i,v.getData(i)+mat[i][j]*p.getData(j));
		return v;
	}
	/**
	 * Multiplies by the transpose, which undoes the rotation when the matrix is orthonormal.
	 */
	public Vector3D inverseMul(Point3D p) 
	{Vector3D v=new Vector3D();
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++) v.setData(i,v.getData(i)+mat[j][i]*p.getData(j));
		return v;
	}
	/**
	 * Replaces this matrix with r times its old value. The copy m is needed because mat is cleared
	 * and overwritten while its old entries are still being read.
	 */
	public void mul(RotationMatrix r)
	{RotationMatrix m=new RotationMatrix(this);
		clear();
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++) 
				for(int k=0;k<3;k++) mat[i][j]+=r.mat[i][k]*m.mat[k][j];
	}
	public void xRotate(double theta) {mul(makeXRotationMatrix(theta));}
	public void yRotate(double theta) {mul(makeYRotationMatrix(theta));}
	/**
	 * For theta = π/2, mat[1][2]=1 and mat[2][1]=-1, so mul maps (0,1,0) to (0,0,-1).
	 */
	public static RotationMatrix makeXRotationMatrix(double theta)
	{double cosTheta=Math.cos(theta),sinTheta=Math.sin(theta);
		RotationMatrix r=new RotationMatrix();
		r.mat[1][1]=cosTheta;
		r.mat[2][2]=cosTheta;
		r.mat[1][2]=sinTheta;
		r.mat[2][1]=-sinTheta;
		return r;
	}
	public static RotationMatrix makeYRotationMatrix(double theta)
	{double cosTheta=Math.cos(theta),sinTheta=Math.sin(theta);
		RotationMatrix r=new RotationMatrix();
		r.mat[0][0]=cosTheta;
		r.mat[2][2]=cosTheta;
		r.mat[0][2]=sinTheta;
		r.mat[2][0]=-sinTheta;
		return r;
	}
	
	public DoublePoint project(Point3D p,Point3D o)
	{Point3D p1=new Point3D(p);
		p1.sub(o);
		Point3D p2=mul(p1);
		return new DoublePoint(p2.x,p2.y);
	}
	public DoublePoint[] project(Polygon3D p,Point3D o)
	{DoublePoint[] l=new DoublePoint[p.getSize()];
		for(int i=0;i<p.getSize();i++) l[i]=project(p.getPoint(i),o);
		return l;
	}
}
