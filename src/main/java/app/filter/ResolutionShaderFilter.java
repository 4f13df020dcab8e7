/*
 * Wraps a fragment shader that reads an iResolution vec3 uniform and feeds it a (width, height,
 * 1.0) size when the output size changes. The variant number, fixed at construction, decides in
 * onOutputSizeChanged whether that size is the output size or the filter's own width and height
 * fields. initLocations does the same lookup for every variant. The no-argument constructor
 * supplies a built-in mirror shader and variant 4.
 */
package app.filter;

import android.opengl.GLES20;
import gl.GLFilter;

public final class ResolutionShaderFilter
  extends GLFilter
{
  /**
   * Fixed at construction and read only by the two switch statements below.
   */
  public final int variant;
  /**
   * Location of iResolution; onOutputSizeChanged writes to it, and it holds 0 until initLocations
   * has run.
   */
  public int resolutionLocation;

  /**
   * The shader given here should declare iResolution as a vec3, since every variant writes three
   * floats to it.
   */
  public ResolutionShaderFilter(String fragmentShader, int variant)
  {
    super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragmentShader);
    this.variant = variant;
  }

  // Both halves of the output show the left half of the input, mirrored about the centre
  public ResolutionShaderFilter()
  {
    // Tracing the mirror: an output x of 0.2 flips to 0.8, takes the first branch and samples 0.3.
    // An output x of 0.8 flips to 0.2 and samples 0.5 - 0.2 = 0.3, so the two halves reflect each
    // other. The centre column at 0.5 samples input x 0.
    super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
        "precision highp float;\n" + "\n" + "uniform vec3                iResolution;\n" + "uniform sampler2D           inputImageTexture;\n" + "varying vec2                textureCoordinate;\n" + "\n" + "\n" + "\n" + "void mainImage( out vec4 fragColor, in vec2 fragCoord )\n" + "  {\n" + "    vec2 flipCoord = vec2(1.0-fragCoord.x, fragCoord.y);\n" + "    if(flipCoord.x >= 0.5){\n" + "    \tfragColor = texture2D(inputImageTexture, vec2( flipCoord.x - 0.5, flipCoord.y ));\n" + "    } else {\n" + "    \tfragColor = texture2D(inputImageTexture, vec2(  0.5 - flipCoord.x,flipCoord.y ));\n" + "    }\n" + "   }\n" + "\n" + "void main() {\n" + " \tmainImage(gl_FragColor, textureCoordinate);\n" + " }\n");
    // Ties the built-in shader to variant 4, which always sends the plain output size.
    this.variant = 4;
  }

  @Override
  public final void initLocations()
  {
    // Every branch does the same two steps, base lookups and then the iResolution location, so the
    // variant has no effect on this method.
    switch (variant)
    {
      case 0:
        super.initLocations();
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        break;
      case 1:
      case 2:
      case 3:
      case 6:
        super.initLocations();
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        break;
      case 4:
        super.initLocations();
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        break;
      case 5:
        super.initLocations();
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        break;
      default:
        super.initLocations();
        resolutionLocation = GLES20.glGetUniformLocation(programId, "iResolution");
        break;
    }
  }

  // Variants 1, 2, 3, 6 and others prefer the image size, when known, over the output size
  @Override
  public final void onOutputSizeChanged(int width, int height)
  {
    // The third component is always 1.0; for example, an output of 1080 by 1920 in variant 0 sends
    // (1080, 1920, 1). outputWidth is stored in every branch.
    switch (variant)
    {
      case 0:
        setFloatVec(new float[]
            {
                (float) width, (float) height, 1.0F
            }, resolutionLocation);
        outputWidth = width;
        break;
      case 1:
        // The filter's own width and height win only when both are non-zero. If either is 0 the
        // new output size is sent, so a width of 640 with a height of 0 still gives the output
        // size.
        if (this.height != 0 && this.width != 0)
        {
          setFloatVec(new float[]
              {
                  (float) this.width, (float) this.height, 1.0F
              }, resolutionLocation);
        } else
        {
          setFloatVec(new float[]
              {
                  (float) width, (float) height, 1.0F
              }, resolutionLocation);
        }
        outputWidth = width;
        break;
      case 2:
        if (this.height != 0 && this.width != 0)
        {
          setFloatVec(new float[]
              {
                  (float) this.width, (float) this.height, 1.0F
              }, resolutionLocation);
        } else
        {
          setFloatVec(new float[]
              {
                  (float) width, (float) height, 1.0F
              }, resolutionLocation);
        }
        outputWidth = width;
        break;
      case 3:
        if (this.height != 0 && this.width != 0)
        {
          setFloatVec(new float[]
              {
                  (float) this.width, (float) this.height, 1.0F
              }, resolutionLocation);
        } else
        {
          setFloatVec(new float[]
              {
                  (float) width, (float) height, 1.0F
              }, resolutionLocation);
        }
        outputWidth = width;
        break;
      case 4:
        setFloatVec(new float[]
            {
                (float) width, (float) height, 1.0F
            }, resolutionLocation);
        outputWidth = width;
        break;
      case 5:
        setFloatVec(new float[]
            {
                (float) width, (float) height, 1.0F
            }, resolutionLocation);
        outputWidth = width;
        break;
      case 6:
        if (this.height != 0 && this.width != 0)
        {
          setFloatVec(new float[]
              {
                  (float) this.width, (float) this.height, 1.0F
              }, resolutionLocation);
        } else
        {
          setFloatVec(new float[]
              {
                  (float) width, (float) height, 1.0F
              }, resolutionLocation);
        }
        outputWidth = width;
        break;
      default:
        // Unlisted variants, negative ones included, follow the same rule as 1, 2, 3 and 6.
        if (this.height != 0 && this.width != 0)
        {
          setFloatVec(new float[]
              {
                  (float) this.width, (float) this.height, 1.0F
              }, resolutionLocation);
        } else
        {
          setFloatVec(new float[]
              {
                  (float) width, (float) height, 1.0F
              }, resolutionLocation);
        }
        // This is the last branch, so no break is needed after it.
        outputWidth = width;
    }
  }
}
