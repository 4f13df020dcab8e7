precision highp float;
uniform sampler2D iChannel0;
uniform vec3 iResolution;
varying vec2 texCoord;

// Rebuilds the picture from square bricks, each with a round stud lit from the top left.
void main() {
    float brick = 16.0;
    vec2 pixel = texCoord * iResolution.xy;
    vec2 cell = floor(pixel / brick);
    vec3 color = texture2D(iChannel0, (cell + 0.5) * brick / iResolution.xy).rgb;
    vec2 local = fract(pixel / brick) - 0.5;
    float stud = 1.0 - smoothstep(0.28, 0.32, length(local));
    float light = dot(normalize(local + 0.0001), vec2(-0.7071, -0.7071));
    float border = step(0.45, max(abs(local.x), abs(local.y)));
    vec3 shaded = color * (1.0 + stud * 0.25 * light) * (1.0 - 0.3 * border);
    gl_FragColor = vec4(clamp(shaded, 0.0, 1.0), 1.0);
}
