module counter(clk, en, q);
  input clk;
  input en;
  output [1:0] q;
  reg [1:0] q;
  initial q = 2'b00;
  always @(posedge clk)
    q <= q + {1'b0, en};
endmodule
